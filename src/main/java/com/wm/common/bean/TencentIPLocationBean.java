/*
 * Maps a nested reply onto the shared fields. The IP sits at the top level, while the coordinates
 * and the administrative area arrive as Location and AdInfo objects. Their setters copy those
 * objects' fields into this bean at the moment of the call, and the nested objects are not kept.
 * The adcode has no getter and shows only in toString.
 */
package com.wm.common.bean;

/** An answer of the map service's IP lookup: the IP, its coordinates and its administrative area. */
public class TencentIPLocationBean extends IPLocation {

    private String adcode = "";

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Copies the values at call time, so location must already be filled when it is passed. A
     * Location whose setters were never called copies empty strings, and a null location throws
     * NullPointerException.
     */
    public void setLocation(Location location) {
        this.lat = location.lat;
        this.lng = location.lng;
    }

    /**
     * Overwrites all five area fields at once. Any field the AdInfo never received is copied as an
     * empty string.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.nation = adInfo.nation;
        this.province = adInfo.province;
        this.city = adInfo.city;
        this.district = adInfo.district;
        this.adcode = adInfo.adcode;
    }

    @Override
    public String toString() {
        return super.toString() + "{adcode=" + adcode + "}";
    }

    public static class Location {
        private String lat = "";
        private String lng = "";

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    public static class AdInfo {
        private String nation = "";
        private String province = "";
        private String city = "";
        private String district = "";
        private String adcode = "";

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }
    }
}
