/*
 * Plain holder of a location's latitude, longitude and address text.
 */
package com.calrero.swift.emchat.message.body;

/**
 * 位置消息体.
 */
public class LocationMsgBody extends MsgBody {
    private String addr;
    private double lat;
    private double lng;

    public LocationMsgBody() {
    }

    /**
     * Argument order is latitude, longitude, address, which differs from the field order; swapping
     * lat and lng still compiles.
     */
    public LocationMsgBody(double lat, double lng, String addr) {
        this.lat = lat;
        this.lng = lng;
        this.addr = addr;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
