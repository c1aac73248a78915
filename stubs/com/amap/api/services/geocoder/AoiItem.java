// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.AoiItem): an area of interest around a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class AoiItem {
    LatLonPoint aoiCenterPoint;

    public LatLonPoint getAoiCenterPoint() { return aoiCenterPoint; }
}
