package com.calrero.swift.location.inter;

import com.amap.api.location.AMapLocation;

/**
 * Location progress of a map view or LPMapUtil: started, a fix, or a failed fix.
 */
public interface LocationListener {

    void onLocating();

    void locationSuccess(AMapLocation location);

    void locationError(AMapLocation location);
}
