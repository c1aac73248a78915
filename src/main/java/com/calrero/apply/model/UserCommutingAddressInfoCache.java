/*
 * Bean for a home address with its city code, city name and coordinates. It also offers a static
 * check that compares two city codes.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

public class UserCommutingAddressInfoCache {
    //家庭地址信息
    private String homeAddress;
    private String homeCityCode;
    private String homeCityName;
    private LatLngInfo homeLatLngInfo;

    public String getHomeAddress() {
        return homeAddress;
    }
    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getHomeCityCode() {
        return homeCityCode;
    }
    public void setHomeCityCode(String homeCityCode) {
        this.homeCityCode = homeCityCode;
    }
    public String getHomeCityName() {
        return homeCityName;
    }
    public void setHomeCityName(String homeCityName) {
        this.homeCityName = homeCityName;
    }
    public LatLngInfo getHomeLatLngInfo() {
        return homeLatLngInfo;
    }
    public void setHomelatLngInfo(LatLngInfo homeLatLngInfo) {
        this.homeLatLngInfo = homeLatLngInfo;
    }

    /**
     * Returns true only when both codes are non-empty and equal. For example, ("A1","A1") gives
     * true, while (null, null), ("", "") or ("A1", null) give false, so two unknown cities never
     * count as the same.
     */
    public static boolean isInSameCity(String cityCode1, String cityCode2) {
        boolean isSameCityName = false;
        if (!TextUtils.isEmpty(cityCode1) && !TextUtils.isEmpty(cityCode2)) {
            isSameCityName = cityCode1.equals(cityCode2);
        }
        return isSameCityName;
    }
}
