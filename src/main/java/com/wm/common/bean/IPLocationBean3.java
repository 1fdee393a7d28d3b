/*
 * Maps a reply whose pro is the province and whose region is the district onto the shared fields.
 * The city code is kept only for toString. Nation and coordinates are never set and stay empty.
 */
package com.wm.common.bean;

/** An answer of the IP service that tells province, city, city code and district. */
public class IPLocationBean3 extends IPLocation {

    private String cityCode = "";

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPro(String pro) {
        this.province = pro;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRegion(String region) {
        this.district = region;
    }

    @Override
    public String toString() {
        return super.toString() + "{cityCode=" + cityCode + "}";
    }
}
