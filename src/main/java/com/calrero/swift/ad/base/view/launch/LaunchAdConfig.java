package com.calrero.swift.ad.base.view.launch;

import com.calrero.swift.ad.base.bean.BaseConfig;

/**
 * configuration for {@link LaunchAdView}
 */
public final class LaunchAdConfig extends BaseConfig {
    /**
     * A resource id. 0 means unset, and LaunchAdView.setConfig then keeps the image it already
     * has.
     */
    private int defaultImage;

    /**
     * get set ad default image
     *
     * @return int
     */
    public int getDefaultImage() {
        return defaultImage;
    }


    /**
     * set resource operation code
     *
     * @param code
     * @return config
     */
    public LaunchAdConfig setOPCode(String code) {
        // Stored in the base config. LaunchAdView.setConfig takes it only when it is non-empty,
        // and returning this lets setters chain.
        setBaseOPCode(code);
        return this;
    }

    /**
     * get ad display time
     *
     * @return int
     */
    public int getTimeInterval() {
        // Only a value above 0 replaces the view's display time in LaunchAdView.setConfig.
        return timeInterval;
    }

    /**
     * should display countdown time on image mode
     *
     * @return boolean default true
     */
    public boolean isShowCountDownTimeImage() {
        return showCountDownTimeImage;
    }

    /**
     * should display countdown time on video mode
     *
     * @return boolean default true
     */
    public boolean isShowCountDownTimeVideo() {
        return showCountDownTimeVideo;
    }

    /**
     * only load local ads
     *
     * @return boolean default false
     */
    public boolean isOnLoadLocalAd() {
        // When true, LaunchAdView skips the remote load and reads only saved data.
        return onLoadLocalAd;
    }


    /**
     * set ad display time
     */
    private int timeInterval;
    /**
     * Show countdown or not on image ad mode
     */
    private boolean showCountDownTimeImage = true;

    /**
     * Show countdown or not on video ad mode
     */
    private boolean showCountDownTimeVideo = true;

    /**
     * get Default launch video
     *
     * @return default launch video
     */
    public String getDefaultLaunchVideo() {
        return defaultLaunchVideo;
    }

    /**
     * Default launch video url
     */
    private String defaultLaunchVideo;
    /**
     * only load local ads
     */
    private boolean onLoadLocalAd;
}
