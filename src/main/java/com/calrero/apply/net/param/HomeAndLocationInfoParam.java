/*
 * Serializable holder of a region code and of home and located addresses with coordinates, all
 * strings, with separate checks for region code and location.
 */
package com.calrero.apply.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;

import java.io.Serializable;

public class HomeAndLocationInfoParam extends BaseParam implements Serializable {
    /**
     * （10位码）
     */
    public String dqCode;

    /**
     * 家详细地址
     */
    public String homeAdress;
    /**
     * 家地址
     */
    public String homeName;
    /**
     * 家地址纬度
     */
    public String homeLat;
    /**
     * 家地址经度
     */
    public String homeLng;

    /**
     * 定位地址
     */
    public String locationName;
    /**
     * 定位地址纬度
     */
    public String locationLat;
    /**
     * 定位地址经度
     */
    public String locationLng;

    @Override
    public boolean isParamValid() {
        // Valid once dqCode is non-empty; home and location fields are not checked.
        return !TextUtils.isEmpty(dqCode);
    }

    public boolean isLocationValid(){
        // True only when both locationLng and locationLat are non-empty. The strings are not
        // parsed, so any non-empty text passes.
        return !TextUtils.isEmpty(locationLng) && !TextUtils.isEmpty(locationLat);
    }

}
