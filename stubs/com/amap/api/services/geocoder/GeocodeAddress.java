// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeAddress).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Only the point is kept; the SDK's class also gives the address text and area names.
 */
public class GeocodeAddress {
    private final LatLonPoint point;

    GeocodeAddress(LatLonPoint point) { this.point = point; }

    public LatLonPoint getLatLonPoint() { return point; }
}
