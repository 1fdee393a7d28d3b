/*
 * Pairs a task id with one AbTestInfoBean and prints the pair, nesting the info bean's own text.
 * The static helper joins many tasks with commas in the same shape as
 * AbTestInfoBean.infoBeansToString: "[]" for null or empty input, and no brackets otherwise.
 */
package com.wm.netpoweranalysis.bean.abtest;

import java.util.List;

/**
 * description:ab测
 */
public class AbTestTaskBean {

    public String taskId;//任务id
    /**
     * Holds a single info bean, set through the constructor or the setter.
     */
    public AbTestInfoBean clientAbInfoVOs;

    public AbTestTaskBean() {
    }

    public static String infoBeansToString(List<AbTestTaskBean> beans) {
        if (beans == null || beans.size() == 0) {
            return "[]";
        } else {
            StringBuilder stringBuilderSong = new StringBuilder();
            for (int i = 0; i < beans.size(); i++) {
                AbTestTaskBean songBeanVO1 = beans.get(i);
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
     * clientAbInfoVOs must be non-null here, because toString is called on it directly; a null
     * taskId simply prints as null.
     */
    @Override
    public String toString() {
        return "AbTestTaskBean{" +
                "taskId='" + taskId + '\'' +
                ", clientAbInfoVOs=" + clientAbInfoVOs.toString() +
                '}';
    }

    public AbTestTaskBean(String taskId, AbTestInfoBean clientAbInfoVOs) {
        this.taskId = taskId;
        this.clientAbInfoVOs = clientAbInfoVOs;
    }

    public AbTestInfoBean getClientAbInfoVOs() {
        return clientAbInfoVOs;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setClientAbInfoVOs(AbTestInfoBean clientAbInfoVOs) {
        this.clientAbInfoVOs = clientAbInfoVOs;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

}
