/*
 * Pairs a map of keyed views and their duration events with one visibility flag for the whole
 * fragment or activity.
 */
package com.calrero.base.bean;

import android.util.Pair;
import android.view.View;

import java.util.Map;

/**
 * 存储嵌入 fragment 或者 activity 对应的 DurationAnalyticsBean 和状态实体类，用于判断是否可曝光
 */
public class DurationAnalyticsFragmentBean {
    /**
     * The constructor stores the caller's map reference without copying it, so later changes to
     * that map show through here.
     */
    public Map<String, Pair<View, DurationAnalyticsBean>> analyticsMap;

    public DurationAnalyticsFragmentBean(Map<String, Pair<View, DurationAnalyticsBean>> analyticsMap) {
        this.analyticsMap = analyticsMap;
    }

    // 是否正在曝光，最初正常曝光的tab内的item应该置为true
    public boolean visibility = true;


}
