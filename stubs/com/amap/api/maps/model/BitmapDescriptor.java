// Stand-in for AMap's map SDK (com.amap.api.maps.model.BitmapDescriptor): the icon's resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) { this.resId = resId; }
}
