/*
 * Carries the feed payload of one ad list entry; getFeedInfo copies it into an LPFeedAdInfo,
 * sharing the labels list reference rather than copying it.
 */
package com.calrero.swift.ad.lp.request.result;

import java.util.List;

public class AppFeedInfo {
    public int index;
    public String title;
    public String customerName;
    public String desc;
    public List<String> labels;
    public String imgUrl;
    public String style;
    /**
     * Only the exact string "1" turns on showMark in getFeedInfo; null or any other value turns it
     * off.
     */
    public String adMark;

    @Override
    public String toString() {
        return "AppFeedInfo{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", customerName='" + customerName + '\'' +
                ", desc='" + desc + '\'' +
                ", labels=" + labels +
                ", imgUrl='" + imgUrl + '\'' +
                ", style='" + style + '\'' +
                ", adMark='" + adMark + '\'' +
                '}';
    }
}
