/*
 * Maps a reply whose query echoes the IP and whose regionName is the province onto the shared
 * fields, with lon becoming lng. It sets no district and adds nothing to toString.
 */
package com.wm.common.bean;

/** An answer of the IP service that names the region and echoes the queried IP. */
public class IPLocationBean2 extends IPLocation {

    public void setQuery(String query) {
        this.ip = query;
    }

    public void setCountry(String country) {
        this.nation = country;
    }

    public void setRegionName(String regionName) {
        this.province = regionName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lng = lon;
    }
}
