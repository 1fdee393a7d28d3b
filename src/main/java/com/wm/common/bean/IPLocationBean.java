/*
 * Maps a reply with province, city, area code and rectangle onto the shared fields. No getter
 * reads adcode or rectangle, so they show only in toString. The IP is never set, so isHasValue
 * depends on the city alone.
 */
package com.wm.common.bean;

/** An answer of the IP service that tells province, city, area code and the city's rectangle. */
public class IPLocationBean extends IPLocation {

    private String adcode = "";
    private String rectangle = "";

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    @Override
    public String toString() {
        return super.toString() + "{adcode=" + adcode + ", rectangle=" + rectangle + "}";
    }
}
