package com.ellaria.analytics.aspect.inter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellaria.analytics.aspect.FragmentAspect;

/**
 * A fragment whose page views are tracked through its FragmentAspect.
 */
public interface FragmentAspectInterface {

    FragmentAspect getFragmentAspect();

    FragmentActivity getActivity();

    View getView();

    boolean isIgnore();

    Object getDataInfo();

    void setDataInfo(Object dataInfo);

    /**
     * Time of the last resume, 0 before the first.
     */
    Long getTimeStamp();

    /**
     * The parent fragment, or null when attached directly to an activity.
     */
    Fragment getV4PFragment();

    String getParam();

    String getPPagePath();
}
