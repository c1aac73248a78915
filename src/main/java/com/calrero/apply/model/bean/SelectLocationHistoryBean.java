/*
 * Turns a location tip into a location history record by copying its fields into the base bean's
 * setters.
 */
package com.calrero.apply.model.bean;

import com.calrero.base.bean.LocationBaseInfoBean;
import com.calrero.swift.location.model.LPTip;

public class SelectLocationHistoryBean extends LocationBaseInfoBean {

    /**
     * A null tip gives null. The tip's name fills both the address and the city name, and its
     * adcode becomes the city code.
     */
    public static SelectLocationHistoryBean getFromLPTip(LPTip lpTip) {
        if(lpTip == null) return null;

        SelectLocationHistoryBean selectLocationHistoryBean = new SelectLocationHistoryBean();
        selectLocationHistoryBean.setAddress(lpTip.getName());
        selectLocationHistoryBean.setCityCode(lpTip.getAdcode());
        selectLocationHistoryBean.setCityName(lpTip.getName());
        // Coordinates become strings by concatenation, for example a latitude of 30.5 is stored as
        // "30.5".
        selectLocationHistoryBean.setLat(lpTip.getLatitude() + "");
        selectLocationHistoryBean.setLng(lpTip.getLongitude() + "");
        return selectLocationHistoryBean;
    }
}
