/*
 * Builds an analytics record with chained setters. getInstance creates a fresh object, and each
 * setter returns that object, so all values can be set in one expression.
 */
package com.calrero.base.bean;

public class TDAnalyticsInfoBean {
    private Tracking2FeInfoTLog info;
    /**
     * Boxed so an unset id stays null; getCompId turns that null into 0.
     */
    private Long compId;
    private String video_url;
    private String pic_url;
    private String usereid; //查看方eid，没有传“0”
    private String asfrom; //外部asfrom

    private TDAnalyticsInfoBean() {
    }

    /**
     * Not a singleton: every call returns a new instance, so values never carry over between
     * records.
     */
    public static TDAnalyticsInfoBean getInstance(){
        return new TDAnalyticsInfoBean();
    }

    public TDAnalyticsInfoBean setInfo(Tracking2FeInfoTLog info) {
        this.info = info;
        return this;
    }

    public long getCompId() {
        return compId == null ? 0L : compId;
    }

    public TDAnalyticsInfoBean setCompId(long compId) {
        this.compId = compId;
        return this;
    }

    public String getVideo_url() {
        return video_url;
    }

    public TDAnalyticsInfoBean setVideo_url(String video_url) {
        this.video_url = video_url;
        return this;
    }

    public String getPic_url() {
        return pic_url;
    }

    public TDAnalyticsInfoBean setPic_url(String pic_url) {
        this.pic_url = pic_url;
        return this;
    }

    public String getUsereid() {
        return usereid;
    }

    public TDAnalyticsInfoBean setUsereid(String usereid) {
        this.usereid = usereid;
        return this;
    }

    public String getAsfrom() {
        return asfrom;
    }

    public TDAnalyticsInfoBean setAsfrom(String asfrom) {
        this.asfrom = asfrom;
        return this;
    }
}
