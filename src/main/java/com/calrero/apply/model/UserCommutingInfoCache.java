/*
 * Cache bean that groups a commute mode, the saved address record, and a map of commute results
 * per id that keeps insertion order.
 */
package com.calrero.apply.model;

import java.util.LinkedHashMap;

public class UserCommutingInfoCache {
    // 可以附带通勤时间的最大数量
    public static final int MAX_COMMUTING_TIME_COUNT = 50;
    //通勤方式
    private String commutingType;
    //保存的上下班地址
    private UserCommutingAddressInfoCache addressInfo ;
    //key为id，value为对应的通勤时间
    private LinkedHashMap<Long, UserCommutingResultInfoCache> resultInfo;

    /**
     * Empties the map in place instead of replacing it, so any reference taken from getResultInfo
     * sees the cleared state. A null map stays null.
     */
    public void clearCommutingResult() {
        if (resultInfo != null) {
            resultInfo.clear();
        }
    }

    public String getCommutingType() {
        return commutingType;
    }
    public void setCommutingType(String commutingType) {
        this.commutingType = commutingType;
    }

    public UserCommutingAddressInfoCache getAddressInfo() {
        return addressInfo;
    }
    public void setAddressInfo(UserCommutingAddressInfoCache addressInfo) {
        this.addressInfo = addressInfo;
    }
    /**
     * Returns the live map, so changes made by callers are stored in this cache.
     */
    public LinkedHashMap<Long, UserCommutingResultInfoCache> getResultInfo() {
        return resultInfo;
    }
    public void setResultInfo(LinkedHashMap<Long, UserCommutingResultInfoCache> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
