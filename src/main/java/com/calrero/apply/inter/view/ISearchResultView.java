/*
 * Search result screen callbacks: scroll events for each direction carrying an offset, a city from
 * a finished city request, and the job-title condition list result.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.net.result.SearchJobtitlesConditionResult;

public interface ISearchResultView {
    /**
     * 上滑
     * @param offset
     */
    void onScrollUp(int offset);
    /**
     * 下滑
     * @param offset
     */
    void onScrollDown(int offset);

    /**
     * 热门、猎头、附近的城市数据请求成功
     * @param city
     */
    void onCityRequestSuccess(NameCodeForm city);

    /**
     * Receives the whole condition result object, not an unpacked list.
     */
    void searchJobtitlesConditionList(SearchJobtitlesConditionResult searchJobtitlesConditionResult);
}
