// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult).
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> list;

    GeocodeResult(List<GeocodeAddress> list) { this.list = list; }

    public List<GeocodeAddress> getGeocodeAddressList() { return list; }
}
