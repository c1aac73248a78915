// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.IndoorData).
package com.amap.api.services.poisearch;

public class IndoorData {
}
