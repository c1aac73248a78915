/*
 * Wraps an input-tip search result and exposes its id, name, district, ad code, address, type code
 * and point coordinates as plain values.
 */
package com.calrero.swift.location.model;

import com.amap.api.services.help.Tip;

public class LPTip {

    private Tip tip;

    /**
     * No getter checks for null, so tip must be non-null. The coordinate getters also need a
     * non-null point, or a NullPointerException is thrown.
     */
    public LPTip(Tip tip) {
        this.tip = tip;
    }

    public String getPoiID() {
        return tip.getPoiID();
    }

    public double getLongitude() {
        return tip.getPoint().getLongitude();
    }

    public double getLatitude() {
        return tip.getPoint().getLatitude();
    }

    public String getName() {
        return tip.getName();
    }

    public String getDistrict() {
        return tip.getDistrict();
    }

    public String getAdcode() {
        return tip.getAdcode();
    }

    public String getAddress() {
        return tip.getAddress();
    }

    public String getTypeCode() {
        return tip.getTypeCode();
    }



}
