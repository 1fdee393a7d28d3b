/*
 * Holds one bought function as plain fields: each getter and setter only reads or assigns its
 * field, and a JSON reader that maps fields by name fills them from keys of the same names.
 * useNumber is a primitive int, so it reads 0 until it is set, while an unset string field stays
 * null.
 */
package com.wm.common.user.info;

/** A function the user has bought: until a time ("subscribe"), or a number of uses ("times"). */
public class FunctionBean {

    private String functionId;
    private String purchasingType;
    private String timeStart;
    private String timeExpire;
    private int useNumber;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getPurchasingType() {
        return purchasingType;
    }

    public void setPurchasingType(String purchasingType) {
        this.purchasingType = purchasingType;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(String timeExpire) {
        this.timeExpire = timeExpire;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }
}
