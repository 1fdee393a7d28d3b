/*
 * Keeps the device's A/B test assignments as a list in mAbTestData, loaded on first use from a
 * JSON string that SPUtil stores under "wm_ab_test_data". requestAbTestData sends the appId
 * together with the cached task ids and their version names. On success, the response is parsed,
 * replaces the cache and is written back in the code/data layout that AbTestParseUtil reads.
 * getAbTestInfo and the two check methods filter the list by group membership, expiry and end
 * time.
 */
package com.wm.netpoweranalysis.abTest;

import android.text.TextUtils;

import com.wm.common.util.SPUtil;
import com.wm.netpoweranalysis.NetPowerAnalysisConstants;
import com.wm.netpoweranalysis.bean.abtest.AbTestTaskBean;
import com.wm.netpoweranalysis.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbTestManager {
    public static AbTestManager abTestManager;

    public static AbTestManager getInstance() {
        if(abTestManager == null) {
            synchronized (AbTestManager.class) {
                if(abTestManager == null) {
                    abTestManager = new AbTestManager();
                }
            }
        }
        return abTestManager;
    }

    /**
     * Null until first read. It stays null only when loading from storage threw, because parsing
     * otherwise yields a list, possibly an empty one.
     */
    public List<AbTestTaskBean> mAbTestData;

    public List<AbTestTaskBean> getAbTestData() {
        return getAbTestData(null,false);
    }

    /**
     * A non-empty value is parsed as a server response; an empty or null value falls back to the
     * stored string. Any parse failure is caught and gives null.
     */
    private List<AbTestTaskBean> getAbTestData(String value,boolean syncLocalTTl) {
        List<AbTestTaskBean> taskBeans = null;
        try {
            String json = TextUtils.isEmpty(value) ? SPUtil.getString("wm_ab_test_data") : value;
            taskBeans = AbTestParseUtil.parseAbTestTaskInfoBeans(json, syncLocalTTl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskBeans;
    }

    public List<AbTestTaskBean> getUsefulAbTestData() {
        return getUsefulAbTestData(null,false);
    }

    /**
     * Unlike getAbTestData, a parse failure gives an empty list here, because
     * checkUsefulAbTestData turns a null input into an empty list.
     */
    private List<AbTestTaskBean> getUsefulAbTestData(String value,boolean syncLocalTTl) {
        String json = TextUtils.isEmpty(value) ? SPUtil.getString("wm_ab_test_data") : value;
        List<AbTestTaskBean> taskBeans = null;
        try {
            taskBeans = AbTestParseUtil.parseAbTestTaskInfoBeans(json,syncLocalTTl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkUsefulAbTestData(taskBeans);
    }

    /**
     * Returns a new list and leaves the input as it is. An entry is kept only when it has info, is
     * in the group, is not expired and its end time is strictly later than now. If an exception
     * occurs partway through, the entries kept so far are returned.
     */
    public List<AbTestTaskBean> checkUsefulAbTestData(List<AbTestTaskBean> taskBeans) {
        List<AbTestTaskBean> list = new ArrayList<>();
        if(taskBeans != null && taskBeans.size() != 0) {
            try {
                long systemCurrentTimeMillis = System.currentTimeMillis();
                for(AbTestTaskBean abTestInfoBean : taskBeans) {
                    if (abTestInfoBean.getClientAbInfoVOs() != null) {
                        if (abTestInfoBean.getClientAbInfoVOs().isInGroup()) {
                            if (!abTestInfoBean.getClientAbInfoVOs().isTaskExpire()) {
                                if (abTestInfoBean.getClientAbInfoVOs().getEndTimeMillis() > systemCurrentTimeMillis) {
                                    list.add(abTestInfoBean);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Filters the given list in place instead of copying it. An entry is removed when its info is
     * null, it is out of the group, it is expired, or its end time is before now, so an entry
     * whose end time equals now stays.
     */
    public void checkUsefulAbTestBean(List<AbTestTaskBean> taskBeans) {
        if(taskBeans == null || taskBeans.size() == 0) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();

        // Indexes are collected from the end so removal does not shift pending ones
        ArrayList<Integer> deleteCids = new ArrayList<>();
        for(int i = taskBeans.size() - 1; i >= 0; i --) {
            AbTestTaskBean taskBean = taskBeans.get(i);
            if(taskBean.getClientAbInfoVOs() == null
                    || !taskBean.getClientAbInfoVOs().isInGroup()
                    || taskBean.getClientAbInfoVOs().isTaskExpire()
                    || taskBean.getClientAbInfoVOs().getEndTimeMillis() < currentTimeMillis) {
                deleteCids.add(i);
            }
        }

        if(deleteCids.size() > 0) {
            // Example: a list of size 4 with entries 1 and 3 stale gives [3, 1]. Removing index 3
            // first leaves index 1 still pointing at the same entry.
            for(Integer deleteCid : deleteCids) {
                if(deleteCid != null && deleteCid >= 0 && taskBeans.size() - 1 >= deleteCid) {
                    // intValue selects List.remove(int), which removes by position; passing the
                    // Integer itself would call remove(Object) and search for an equal element
                    // instead.
                    taskBeans.remove(deleteCid.intValue());
                }
            }
        }

    }

    /**
     * Builds versionInfos from the cache: each entry gives its taskId, plus a versionName when
     * info exists, left blank when the entry is not in the group. With no cached data the request
     * carries only appId. The call returns at once, because the network work runs on another
     * thread.
     */
    public void requestAbTestData(String appId) {
        if(mAbTestData == null) {
            mAbTestData = getAbTestData();
        }
        JSONArray jsonArray = null;
        if(mAbTestData != null && mAbTestData.size() > 0) {
            try {
                jsonArray = new JSONArray();
                JSONObject jsonObject;
                for(int i = 0 ; i < mAbTestData.size() ; i ++) {
                    jsonObject = new JSONObject();
                    AbTestTaskBean abTestTaskBean = mAbTestData.get(i);
                    jsonObject.put("taskId",abTestTaskBean.getTaskId());
                    if(abTestTaskBean.getClientAbInfoVOs() != null) {
                        jsonObject.put("versionName",abTestTaskBean.getClientAbInfoVOs().isInGroup() ? abTestTaskBean.getClientAbInfoVOs().getVersionName() : "");
                    }
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestAbTestData(appId,jsonArray);
    }

    private void requestAbTestData(String appId, JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",appId);
            if(jsonArray != null) {
                jsonObject.put("versionInfos",jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String,String> header = new HashMap<>();
        // A new UUID is made on every call, and the token is Utils.md5Encrypt over that id between
        // fixed characters, so both headers differ from one request to the next.
        String requestId = UUID.randomUUID().toString();
        header.put("request_id",requestId);
        header.put("request_token",Utils.md5Encrypt("n" + requestId + "p"));

        // The onStart and onError handlers are empty, so a failed request leaves both the cache
        // and storage as they were.
        AbTestNetUtil.getInstance().postNet(NetPowerAnalysisConstants.getDomain() + "ab/ab/client/info",header,jsonObject.toString(), new AbTestNetUtil.Callback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onSuccess(String response) {
                // Runs on AbTestNetUtil's Handler thread. The response replaces the cache even
                // when it parses to an empty list. If parsing throws, the cache becomes null and
                // storage receives {}, which later reads back as an empty list.
                mAbTestData = getAbTestData(response,true);
                SPUtil.putString("wm_ab_test_data", AbTestParseUtil.parseAbTestTaskBeanToJson(mAbTestData).toString());
            }
        });
    }

    /**
     * Matches ids without regard to case and keeps only in-group entries, without checking expiry
     * or end time. Blank ids are skipped. An id given twice, or two ids that differ only in case,
     * add the same entry twice: ("a", "A") with task "a" in the group returns two references to
     * it.
     */
    public List<AbTestTaskBean> getAbTestInfo(String... taskIds) {
        List<AbTestTaskBean> list = new ArrayList<>();
        if(taskIds.length == 0) {
            return list;
        }

        if(mAbTestData == null) {
            mAbTestData = getAbTestData();
        }

        if(mAbTestData == null) {
            return list;
        }

        for(AbTestTaskBean taskBean : mAbTestData) {
            for(String taskId : taskIds) {
                if(!TextUtils.isEmpty(taskId) && taskId.equalsIgnoreCase(taskBean.getTaskId())) {
                    if(taskBean.getClientAbInfoVOs() != null
                            && taskBean.getClientAbInfoVOs().isInGroup()) {
                        list.add(taskBean);
                    }
                }
            }
        }
        return list;
    }

}
