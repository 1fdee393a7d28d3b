/*
 * Carries one experiment parameter as key, type and value strings, plus a flag saying whether it
 * is selected. It has accessors and a toString that quotes each string field. AbTestInfoBean holds
 * a list of these and prints them through this toString.
 */
package com.wm.netpoweranalysis.bean.abtest;

public class AbTestParamBean {
    public String paramKey;//key 唯一标识
    public String paramType;//参数类型
    public String paramValue;//参数值
    public boolean isSelected;//是否用户选中（外部应用是否使用）

    public AbTestParamBean() {
    }

    @Override
    public String toString() {
        return "AbTestParamBean{" +
                "paramKey='" + paramKey + '\'' +
                ", paramType='" + paramType + '\'' +
                ", paramValue='" + paramValue + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * With this constructor isSelected keeps its default of false.
     */
    public AbTestParamBean(String paramKey, String paramType, String paramValue) {
        this.paramKey = paramKey;
        this.paramType = paramType;
        this.paramValue = paramValue;
    }

    public AbTestParamBean(String paramKey, String paramType, String paramValue, boolean isSelected) {
        this.paramKey = paramKey;
        this.paramType = paramType;
        this.paramValue = paramValue;
        this.isSelected = isSelected;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamType() {
        return paramType;
    }

    public String getParamValue() {
        return paramValue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * The setter name drops the "is" prefix of the field; the matching getter is isSelected().
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
