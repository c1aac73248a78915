// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiItemExtension).
package com.amap.api.services.poisearch;

public class PoiItemExtension {
}
