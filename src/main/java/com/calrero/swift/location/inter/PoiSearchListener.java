package com.calrero.swift.location.inter;

import com.calrero.swift.location.model.LPPoiItem;

import java.util.List;

/**
 * Answers of a POI search: a page of places, a single place, nothing found, or a failed search.
 */
public interface PoiSearchListener {

    void successResult(List<LPPoiItem> poiList);

    void successResult(LPPoiItem data);

    void successNoResult();

    void error();
}
