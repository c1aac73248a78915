// Stand-in for AMap's search SDK (com.amap.api.services.help.Tip): one input-tip entry (a place suggestion).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * No field is ever set, so every getter returns null; the SDK's tips arrive filled from an
 * input-tips search.
 */
public class Tip {
    private String poiID;
    private LatLonPoint point;
    private String name;
    private String district;
    private String adcode;
    private String address;
    private String typeCode;

    public String getPoiID() { return poiID; }

    public LatLonPoint getPoint() { return point; }

    public String getName() { return name; }

    public String getDistrict() { return district; }

    public String getAdcode() { return adcode; }

    public String getAddress() { return address; }

    public String getTypeCode() { return typeCode; }
}
