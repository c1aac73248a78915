// Stand-in for AMap's map SDK (com.amap.api.maps.model.BitmapDescriptor): the icon, as a resource id or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final int resId;
    final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) { this.resId = resId; this.bitmap = bitmap; }
}
