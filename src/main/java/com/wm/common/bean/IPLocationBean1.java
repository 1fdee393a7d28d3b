/*
 * Maps a reply with IP, country, province, city, zip code and coordinates onto the shared fields:
 * country becomes nation, and latitude and longitude become lat and lng. The zip code has no
 * getter and appears only in toString. District is never set and stays empty.
 */
package com.wm.common.bean;

/** An answer of the IP service that tells country, province, city, zip code and coordinates. */
public class IPLocationBean1 extends IPLocation {

    private String zipcode = "";

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCountry(String country) {
        this.nation = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setLatitude(String latitude) {
        this.lat = latitude;
    }

    public void setLongitude(String longitude) {
        this.lng = longitude;
    }

    @Override
    public String toString() {
        return super.toString() + "{zipcode=" + zipcode + "}";
    }
}
