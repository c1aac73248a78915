// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.SubPoiItem).
package com.amap.api.services.poisearch;

public class SubPoiItem {
}
