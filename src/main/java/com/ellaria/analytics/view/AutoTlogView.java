package com.ellaria.analytics.view;

/**
 * A view that can report its own exposure. Implementations forward these calls to an
 * AutoTlogHelper.
 */
public interface AutoTlogView {

    /**
     * Reports the exposure once the view has been on screen for delayTime ms.
     */
    void enableExposure(long delayTime);

    void disableExposure();

    boolean isEnableExposure();

    void setExposureDataInfo(Object exposureInfo);

    Object getExposureDataInfo();

    /**
     * Set on views inside a scroll container, whose exposure is also checked on scroll.
     */
    void setIsScrollChild(boolean isScrollChild);
}
