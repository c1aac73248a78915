/*
 * A single callback that receives the result of a map point-of-interest search.
 */
package com.calrero.recruit.view.search;

import com.amap.api.services.poisearch.PoiResult;

public interface ISearchPointView {

	void onPoiSearched(PoiResult poiResult);
}
