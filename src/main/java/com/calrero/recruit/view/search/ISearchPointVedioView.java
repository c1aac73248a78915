/*
 * A map point-of-interest search callback that also returns the keyword the search used.
 */
package com.calrero.recruit.view.search;

import com.amap.api.services.poisearch.PoiResult;

public interface ISearchPointVedioView {

	void onPoiSearched(PoiResult poiResult, String keyWord);
}
