/*
 * One commute result: a mode string, with two constant values offered by the class, and a duration
 * kept as a boxed Long that may be null.
 */
package com.calrero.apply.model;

public class UserCommutingResultInfoCache {
    public static final String COMMUTING_TYPE_BY_CAR = "by_car" ;
    public static final String COMMUTING_TYPE_BY_BUS = "by_bus" ;
    //通勤类型
    private String commutingType ;
    //通勤时间（秒）
    private Long second;

    public String getCommutingType() {
        return commutingType;
    }
    public void setCommutingType(String commutingType) {
        this.commutingType = commutingType;
    }

    public Long getSecond() {
        return second;
    }
    public void setSecond(Long second) {
        this.second = second;
    }
    /**
     * Sets only the duration; commutingType stays null until set. The no-argument constructor
     * leaves both fields null.
     */
    public UserCommutingResultInfoCache(Long second){
        this.second = second;
    }
    public UserCommutingResultInfoCache() {

    }
}
