// Stand-in for AMap's map SDK (com.amap.api.maps.AMapOptions).
package com.amap.api.maps;

public class AMapOptions {
}
