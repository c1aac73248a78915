/*
 * Callbacks for a position search screen: live suggestions for the typed input, stored search
 * history, suggested positions with a region constant, and the host Activity.
 */
package com.calrero.recruit.view.search;

import android.app.Activity;

import com.calrero.recruit.bean.RecruitSearchHistoryModel;
import com.calrero.recruit.net.result.RecruitSearchPositonResult;
import com.calrero.recruit.net.result.RecruitSearchSuggestResult;

import java.util.List;

public interface ISearchView {

	/**
	 * 搜索联想匹配方案
	 * @param baseResult 搜索联想列表
	 * @param word  搜索关键字，匹配是否当前输入已经改变
	 */
	void onSearchSuggest(RecruitSearchSuggestResult baseResult, String word);

	/**
	 * Fills the history list from the stored search-history models.
	 */
	void inflateHistory(List<RecruitSearchHistoryModel> list);

    void inflateSuggest(List<RecruitSearchPositonResult.SearchData> data,RecruitSearchPositonResult.DqConst dqConst);

	Activity getActivity();
}
