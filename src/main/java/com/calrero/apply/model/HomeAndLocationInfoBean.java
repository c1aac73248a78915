/*
 * Serializable holder pairing a location request parameter with a name string.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.apply.net.param.HomeAndLocationInfoParam;

import java.io.Serializable;

public class HomeAndLocationInfoBean implements Serializable {
    public HomeAndLocationInfoParam param;
    public String dpName;

    public boolean isLocationValid(){
        // The null and empty-name checks short-circuit first, so param.isLocationValid() runs only
        // on a non-null param whose locationName is set.
        return !(param == null || TextUtils.isEmpty(param.locationName)) && param.isLocationValid();
    }
}
