/*
 * Mutable holder of an address, a city code and name, and a latitude and longitude, with one
 * getter and one setter per field.
 */
package com.calrero.base.bean;

/**
 * 位置信息：地址、城市与经纬度（经纬度以字符串保存）
 */
public class LocationBaseInfoBean extends BaseBean {

    private String address;

    private String cityCode;

    private String cityName;

    /**
     * Latitude and longitude are stored as text, so any use as a number needs parsing by the
     * caller.
     */
    private String lat;

    private String lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
