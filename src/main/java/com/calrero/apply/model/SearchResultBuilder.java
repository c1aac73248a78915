/*
 * Collects the options for opening a search result: source, scene, job kind, the search history
 * entry and the passed search param. Every setter returns this, so calls can be chained. The
 * public static String constants are key names for these values.
 */
package com.calrero.apply.model;

import com.calrero.apply.model.bean.SearchPassParamBean;

public class SearchResultBuilder {

    public static final String IS_AREA_DATA_FROM_LOCAL = "IS_AREA_DATA_FROM_LOCAL";

    public static final String SEARCH_PARAM = "search_param";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String JOB_KIND = "job_kind";
    public static final String S_FROM = "s_from";
    public static final String SEARCH_SCENE = "search_scene";
    /**
     * 从本地获取地址信息, 默认是从本地.
     */
    public boolean isAreaDataFromLocal = true;
    public String sfrom;
    public String scene;
    public String mJobKind;
    public SearchHistory searchHistory;
    public SearchPassParamBean searchParam;

    public SearchResultBuilder() {
    }

    public SearchResultBuilder setSearchHistory(SearchHistory searchHistory) {
        this.searchHistory = searchHistory;
        return this;
    }

    /**
     * Changes the entry passed in by blanking its region code and text before keeping it. The
     * caller's object is changed too, and a null argument throws NullPointerException.
     */
    public SearchResultBuilder setSearchHistoryForDefaultRegion(SearchHistory searchHistory) {
        searchHistory.regionText = "";
        searchHistory.region = "";
        this.searchHistory = searchHistory;
        return this;
    }

    public SearchResultBuilder setSfromD(String sfrom) {
        this.sfrom = sfrom;
        return this;
    }

    public SearchResultBuilder setJobKind(String jobKind) {
        this.mJobKind = jobKind;
        return this;
    }

    public SearchResultBuilder setScene(String scene) {
        this.scene = scene;
        return this;
    }

    /**
     * 设置是否从本地获取地址信息.
     */
    public SearchResultBuilder setIsAreaDataFromLocal(boolean isAreaDataFromLocal) {
        this.isAreaDataFromLocal = isAreaDataFromLocal;
        return this;
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public SearchResultBuilder setSearchParam(SearchPassParamBean searchParam) {
        this.searchParam = searchParam;
        return this;
    }
}
