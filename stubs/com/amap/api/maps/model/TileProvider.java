// Stand-in for AMap's map SDK (com.amap.api.maps.model.TileProvider): what supplies a tile overlay's
// images. The stand-in map draws no tiles, so it asks nothing of it.
package com.amap.api.maps.model;

public interface TileProvider {
}
