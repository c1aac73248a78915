/*
 * Read-only theme values for the live discover page. It holds an activity-template flag plus a
 * shadow background and a title color, both kept as strings.
 */
package com.calrero.live.widget.square.hotviews;

import java.io.Serializable;

/**
 * 直播发现页主题配置
 */
public class DiscoverLiveThemeConfig implements Serializable{
    //是否是活动模板
    private boolean activityFlag;
    private String hotColumnShadowBgd;

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public String getHotColumnShadowBgd() {
        return hotColumnShadowBgd;
    }

    public String getLiveTitleColor() {
        return liveTitleColor;
    }

    private String liveTitleColor;
}
