// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.Photo).
package com.amap.api.services.poisearch;

public class Photo {
}
