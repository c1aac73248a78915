package com.ellaria.analytics.aspect.inter;

import android.view.View;

import com.ellaria.analytics.aspect.ActivityAspect;

/**
 * An activity whose lifecycle and clicks are tracked through its ActivityAspect.
 */
public interface ActivityAspectInterface {

    ActivityAspect getActivityAspect();

    /**
     * The root view set with setContentView.
     */
    View getView();

    boolean isIgnore();

    Object getDataInfo();

    void setDataInfo(Object dataInfo);

    String getParam();

    String getPPagePath();
}
