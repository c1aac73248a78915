/*
 * One parsed card of the live square read through getters; ordered alone has a setter, so the
 * card's order state can change after parsing.
 */
package com.calrero.live.bean;

import java.util.List;

/**
 * A live card of the live square: title, cover, hot, status, start time, link and streams.
 */
public class LiveSquareLiveCardBean {
    private String liveId;
    private String title;
    private String image;
    /**
     * A boxed Long, so it is null when absent and unboxing it to long would throw; check before
     * use.
     */
    private Long hot;
    private int status;
    private String timeShow;
    private String link;
    private boolean ordered;
    private List<PullStreamBean> pullStreamList;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Long getHot() {
        return hot;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getLink() {
        return link;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public List<PullStreamBean> getPullStreamList() {
        return pullStreamList;
    }
}
