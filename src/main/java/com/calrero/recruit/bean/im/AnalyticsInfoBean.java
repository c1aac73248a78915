/*
 * Holds the parameters for building a merchant profile. getInstance() creates an empty bean, and
 * each setter returns that same instance, so the fields can be filled in one chained call.
 */
package com.calrero.recruit.bean.im;

/**
 * build商家画像所有参数
 */
public class AnalyticsInfoBean {
    private Long compId;
    private String video_url;
    private String pic_url;
    private String usereid;
    private String asfrom;
    /**
     * Private, so instances come only from getInstance().
     */
    private AnalyticsInfoBean(){}
    public static AnalyticsInfoBean getInstance(){
        return new AnalyticsInfoBean();
    }
    /**
     * compId is boxed so it can stay unset; an unset id reads back as 0 instead of failing on
     * unboxing.
     */
    public long getCompId() {
        return compId == null ? 0L : compId;
    }

    public AnalyticsInfoBean setCompId(long compId) {
        this.compId = compId;
        return this;
    }

    public String getVideo_url() {
        return video_url;
    }

    public AnalyticsInfoBean setVideo_url(String video_url) {
        this.video_url = video_url;
        return this;
    }

    public String getPic_url() {
        return pic_url;
    }

    public AnalyticsInfoBean setPic_url(String pic_url) {
        this.pic_url = pic_url;
        return this;
    }

    public String getUsereid() {
        return usereid;
    }

    public AnalyticsInfoBean setUsereid(String usereid) {
        this.usereid = usereid;
        return this;
    }

    public String getAsfrom() {
        return asfrom;
    }

    public AnalyticsInfoBean setAsfrom(String asfrom) {
        this.asfrom = asfrom;
        return this;
    }
}
