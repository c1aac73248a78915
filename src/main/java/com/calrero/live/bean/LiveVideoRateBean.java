/*
 * Immutable pairing of a playback speed multiplier with the label shown for it; the constructor
 * fixes both values and there are no setters.
 */
package com.calrero.live.bean;

public class LiveVideoRateBean {

    private float playRate;
    private String rateName;

    public LiveVideoRateBean(float playRate, String rateName) {
        this.playRate = playRate;
        this.rateName = rateName;
    }

    public float getPlayRate() {
        return playRate;
    }

    public String getRateName() {
        return rateName;
    }
}
