package com.ellaria.analytics.aspect.inter;

import android.content.Context;
import android.view.View;

import com.ellaria.analytics.aspect.AlertAspect;

/**
 * A dialog or popup whose shows are tracked through its AlertAspect.
 */
public interface AlertAspectInterface {

    AlertAspect getAlertAspect();

    Context getContext();

    View getView();

    boolean isIgnore();

    Object getDataInfo();

    void setDataInfo(Object dataInfo);

    String getParam();

    String getPPagePath();

    /**
     * Marks an alert that opens an activity, so its path is taken from the activity, not a fragment.
     */
    void openActivityAlert(boolean open);

    boolean getOpenActivityAlert();
}
