/*
 * Holds one A/B test experiment's state for a client: whether it is expired, whether the user is
 * in the group, its name, a lifetime in seconds with a matching absolute end time, and its
 * parameter list. The end time is derived from the lifetime only when setTtl is called with its
 * flag set; every other path leaves it as assigned. toString nests the parameters' own toString
 * output, and the static helper joins many beans in the same way.
 */
package com.wm.netpoweranalysis.bean.abtest;

import java.util.ArrayList;
import java.util.List;

/**
 * description:ab测信息
 */
public class AbTestInfoBean {

    public long endTimeMillis;//结束时间戳
    public boolean taskExpire;//任务true:无效；false：有效
    public boolean inGroup;
    public String versionName;//实验名称
    public long ttl;//失效时间 秒
    public List<AbTestParamBean> params;//参数列表

    public AbTestInfoBean() {
    }

    /**
     * Joins each bean's toString with commas. A null or empty list gives "[]", but a non-empty
     * list comes back without surrounding brackets, e.g. two beans give
     * "AbTestInfoBean{...},AbTestInfoBean{...}". Null elements are not skipped.
     */
    public static String infoBeansToString(List<AbTestInfoBean> beans) {
        if (beans == null || beans.size() == 0) {
            return "[]";
        } else {
            StringBuilder stringBuilderSong = new StringBuilder();
            for (int i = 0; i < beans.size(); i++) {
                AbTestInfoBean songBeanVO1 = beans.get(i);
                if (beans.size() - 1 == i) {
                    stringBuilderSong.append(songBeanVO1.toString());
                } else {
                    stringBuilderSong.append(songBeanVO1.toString()).append(",");
                }
            }
            return stringBuilderSong.toString();
        }
    }

    /**
     * Applies the same joining rule as infoBeansToString to params, and feeds toString.
     */
    private String paramsToString(){
        if (params == null || params.size() == 0) {
            return "[]";
        } else {
            StringBuilder stringBuilderSong = new StringBuilder();
            for (int i = 0; i < params.size(); i++) {
                AbTestParamBean songBeanVO1 = params.get(i);
                if (params.size() - 1 == i) {
                    stringBuilderSong.append(songBeanVO1.toString());
                } else {
                    stringBuilderSong.append(songBeanVO1.toString()).append(",");
                }
            }
            return stringBuilderSong.toString();
        }
    }

    /**
     * The empty list made for a null field is not stored, so items added to it never reach the
     * bean.
     */
    public List<AbTestParamBean> getParams() {
        if (params == null) {
            return new ArrayList<>();
        }
        return params;
    }

    @Override
    public String toString() {
        return "AbTestInfoBean{" +
                "taskExpire=" + taskExpire +
                ", inGroup=" + inGroup +
                ", versionName='" + versionName + '\'' +
                ", ttl=" + ttl +
                ", endTimeMillis=" + endTimeMillis +
                ", params=" + paramsToString() +
                '}';
    }

    /**
     * This constructor leaves endTimeMillis at 0.
     */
    public AbTestInfoBean(boolean taskExpire, boolean inGroup, String versionName, long ttl, List<AbTestParamBean> params) {
        this.taskExpire = taskExpire;
        this.inGroup = inGroup;
        this.versionName = versionName;
        this.ttl = ttl;
        this.params = params;
    }

    /**
     * With isChangeEndTime the end time becomes now plus ttl seconds, e.g. ttl 60 gives the
     * current millis + 60000. Without it endTimeMillis keeps its old value and can disagree with
     * ttl.
     */
    public void setTtl(long ttl, boolean isChangeEndTime) {
        this.ttl = ttl;
        if (isChangeEndTime) {
            setEndTimeMillis(System.currentTimeMillis() + (ttl * 1000L));
        }
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public long getTtl() {
        return ttl;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public boolean isTaskExpire() {
        return taskExpire;
    }

    public void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public void setParams(List<AbTestParamBean> params) {
        this.params = params;
    }

    public void setTaskExpire(boolean taskExpire) {
        this.taskExpire = taskExpire;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


}
