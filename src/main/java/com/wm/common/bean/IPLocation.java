/*
 * Holds one IP-location answer in a shape shared by every service: each subclass maps its own
 * reply fields onto these protected strings through its setters, and callers read them only
 * through the getters here. All fields start as empty strings.
 */
package com.wm.common.bean;

import android.text.TextUtils;

/** Where the device's IP address lies, as one of the IP-location services answered. */
public abstract class IPLocation {

    protected String ip = "";
    protected String nation = "";
    protected String province = "";
    protected String city = "";
    protected String district = "";
    protected String lat = "";
    protected String lng = "";

    /** Whether the service told the city or the IP. */
    public boolean isHasValue() {
        // TextUtils.isEmpty treats null and "" alike, so an answer with only an IP, and no city,
        // still counts as having a value.
        return !TextUtils.isEmpty(city) || !TextUtils.isEmpty(ip);
    }

    public String getIp() {
        return ip;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{ip=" + ip + ", nation=" + nation + ", province=" + province
                + ", city=" + city + ", district=" + district + ", lat=" + lat + ", lng=" + lng + "}";
    }
}
