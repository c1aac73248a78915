/*
 * Search condition callbacks: recommended condition codes, and loaded conditions with a flag
 * telling whether they came from cache.
 */
package com.calrero.apply.inter.view;

import com.calrero.base.bean.SearchCodeBean;
import com.calrero.base.bean.SearchConditions;

import java.util.List;

public interface ISearchConditionView {
    void onRecommend(List<SearchCodeBean> conditionList);
    void onSuccess(SearchConditions searchConditions,boolean isFromCache);
}
