/*
 * Converts between the server's A/B test JSON and AbTestTaskBean, AbTestInfoBean and
 * AbTestParamBean objects. Reading expects an object with code 200 and a data array of tasks, each
 * with an optional clientAbInfoVOs object, and parameter lists are read only for tasks in the
 * group. parseAbTestTaskBeanToJson writes the same layout back, so its output can be fed to
 * parseAbTestTaskInfoBeans, which is how AbTestManager stores and reloads its list. Malformed
 * input in the reading path surfaces as JSONException.
 */
package com.wm.netpoweranalysis.abTest;

import android.text.TextUtils;

import com.wm.common.util.LogUtil;
import com.wm.netpoweranalysis.bean.abtest.AbTestInfoBean;
import com.wm.netpoweranalysis.bean.abtest.AbTestParamBean;
import com.wm.netpoweranalysis.bean.abtest.AbTestTaskBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestParseUtil {

    /**
     * Returns an empty list, not null, when json is empty, when code or data is missing, when code
     * is not 200, or when data is empty; for example, {"code":500,"data":[...]} gives an empty
     * list. Text that is not a JSON object, a code that is not an integer, or a data value that is
     * not an array throws JSONException.
     */
    public static List<AbTestTaskBean> parseAbTestTaskInfoBeans(String json, boolean syncLocalTtl) throws JSONException {
        List<AbTestTaskBean> abTestTaskBeans = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return abTestTaskBeans;
        }
        JSONObject jsonObject = new JSONObject(json);
        if (!jsonObject.has("code")) {
            return abTestTaskBeans;
        }

        if (!jsonObject.has("data")) {
            return abTestTaskBeans;
        }

        int code = jsonObject.getInt("code");

        if (code != 200) {
            return abTestTaskBeans;
        }
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        if (jsonArray.length() == 0) {
            return abTestTaskBeans;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Null slots are skipped. Any other element that is not an object makes getJSONObject
            // throw, which fails the whole parse.
            if (jsonArray.isNull(i)) continue;
            AbTestTaskBean bean = AbTestParseUtil.parseAbTestTaskInfoBean(jsonArray.getJSONObject(i), syncLocalTtl);
            if (bean != null) {
                abTestTaskBeans.add(bean);
            }
        }
        LogUtil.e("AbTest", "JSONObject ==> List<AbTestInfoBean> :" + AbTestTaskBean.infoBeansToString(abTestTaskBeans));
        return abTestTaskBeans;
    }

    /**
     * Returns a bean for any non-null object; a task without taskId or clientAbInfoVOs keeps the
     * bean's defaults for those fields.
     */
    public static AbTestTaskBean parseAbTestTaskInfoBean(JSONObject jsonObject, boolean syncLocalTtl) throws JSONException {
        if (jsonObject == null) return null;
        AbTestTaskBean abTestTaskBean = new AbTestTaskBean();
        if (jsonObject.has("taskId")) {
            abTestTaskBean.setTaskId(jsonObject.getString("taskId"));
        }
        if (jsonObject.has("clientAbInfoVOs")) {
            AbTestInfoBean abTestInfoBean = parseAbTestInfoBean(jsonObject.getJSONObject("clientAbInfoVOs"), syncLocalTtl);
            abTestTaskBean.setClientAbInfoVOs(abTestInfoBean);
        }
        return abTestTaskBean;
    }

    /**
     * Fields missing from the JSON keep the bean's defaults. inGroup is set before paramValues is
     * checked, so the parameters of tasks outside the group are dropped. An empty paramValues
     * array leaves params unset rather than empty.
     */
    public static AbTestInfoBean parseAbTestInfoBean(JSONObject jsonObject, boolean syncLocalTtl) throws JSONException {
        if (jsonObject == null) return null;
        AbTestInfoBean abTestInfoBean = new AbTestInfoBean();
        if (jsonObject.has("taskExpire")) {
            abTestInfoBean.setTaskExpire(jsonObject.getBoolean("taskExpire"));
        }
        if (jsonObject.has("inGroup")) {
            abTestInfoBean.setInGroup(jsonObject.getBoolean("inGroup"));
        }
        if (jsonObject.has("versionName")) {
            abTestInfoBean.setVersionName(jsonObject.getString("versionName"));
        }
        if (jsonObject.has("endTimeMillis")) {
            abTestInfoBean.setEndTimeMillis(jsonObject.getLong("endTimeMillis"));
        }

        if(jsonObject.has("ttl")) {
            // syncLocalTtl is passed on unchanged; AbTestManager passes true only for a fresh
            // server response and false when reloading from storage.
            abTestInfoBean.setTtl(jsonObject.getLong("ttl"),syncLocalTtl);
        }

        if(jsonObject.has("paramValues") && abTestInfoBean.isInGroup()) {
            JSONArray paramValues = jsonObject.getJSONArray("paramValues");
            if(paramValues != null && paramValues.length() > 0) {
                ArrayList<AbTestParamBean> paramList = new ArrayList<>();
                AbTestParamBean abTestParamBean;
                for(int i = 0 ; i < paramValues.length() ; i++) {
                    // A null element in paramValues makes getJSONObject throw JSONException, which
                    // aborts the whole parse.
                    abTestParamBean = parseAbTestParamBean(paramValues.getJSONObject(i));
                    if(abTestParamBean != null) {
                        paramList.add(abTestParamBean);
                    }
                }
                abTestInfoBean.setParams(paramList);
            }
        }
        return abTestInfoBean;
    }

    /**
     * Reads parameterName into paramKey, parameterType into paramType and parameterValue into
     * paramValue. Missing keys leave the bean's defaults.
     */
    public static AbTestParamBean parseAbTestParamBean(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) {
            return null;
        }

        AbTestParamBean abTestParamBean = new AbTestParamBean();
        if(jsonObject.has("parameterName")) {
            abTestParamBean.setParamKey(jsonObject.getString("parameterName"));
        }
        if(jsonObject.has("parameterType")) {
            abTestParamBean.setParamType(jsonObject.getString("parameterType"));
        }
        if(jsonObject.has("parameterValue")) {
            abTestParamBean.setParamValue(jsonObject.getString("parameterValue"));
        }
        return abTestParamBean;
    }

    /**
     * An empty or null list gives {} with no code, which parses back to an empty list. An entry
     * with null clientAbInfoVOs is written without that field, so it parses back the same way.
     */
    public static JSONObject parseAbTestTaskBeanToJson(List<AbTestTaskBean> abTestTaskBeans) {
        JSONObject jsonObject = new JSONObject();
        if(abTestTaskBeans == null || abTestTaskBeans.size() == 0) {
            return jsonObject;
        }
        try {
            JSONArray jsonArray  = new JSONArray();
            for (AbTestTaskBean abTestTaskBean : abTestTaskBeans) {
                JSONObject commonJson = new JSONObject();
                // org.json's put with a null value removes the key, so a null taskId or
                // versionName is left out and reads back unset.
                commonJson.put("taskId",abTestTaskBean.getTaskId());
                AbTestInfoBean clientAbInfoVOs = abTestTaskBean.getClientAbInfoVOs();
                if (clientAbInfoVOs == null) {
                    jsonArray.put(commonJson);
                    continue;
                }
                JSONObject infoJson = new JSONObject();
                infoJson.put("taskExpire",clientAbInfoVOs.isTaskExpire());
                infoJson.put("inGroup",clientAbInfoVOs.isInGroup());
                infoJson.put("versionName",clientAbInfoVOs.getVersionName());
                infoJson.put("ttl",clientAbInfoVOs.getTtl());
                infoJson.put("endTimeMillis",clientAbInfoVOs.getEndTimeMillis());
                List<AbTestParamBean> params = clientAbInfoVOs.getParams();
                // Params are written only when the list is non-empty, which matches the reader,
                // since it also leaves params unset for an empty array.
                if(params != null && params.size() > 0) {
                    AbTestParamBean abTestParamBean;
                    JSONArray paramJsonArray = new JSONArray();
                    JSONObject paramJson;
                    for(int i = 0 ; i < params.size() ;i ++) {
                        abTestParamBean = params.get(i);
                        paramJson = new JSONObject();
                        paramJson.put("parameterName",abTestParamBean.getParamKey());
                        paramJson.put("parameterType",abTestParamBean.getParamType());
                        paramJson.put("parameterValue",abTestParamBean.getParamValue());
                        paramJsonArray.put(paramJson);
                    }
                    infoJson.put("paramValues",paramJsonArray);
                }
                commonJson.put("clientAbInfoVOs",infoJson);
                jsonArray.put(commonJson);
            }
            // code and data are set only after every task has been written. If a put throws first,
            // the object stays {} and reads back as an empty list.
            jsonObject.put("data",jsonArray);
            jsonObject.put("code",200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("AbTest","List<AbTestInfoBean> ==> JSONObject:" + jsonObject.toString());
        return jsonObject;
    }

}
