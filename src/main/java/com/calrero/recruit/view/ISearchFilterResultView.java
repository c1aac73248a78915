/*
 * Search results contract: first and later pages arrive with the hkey of their request, together
 * with no-network, error, empty and online-search suggestion states; callers read the item type
 * and Activity from it.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.ResSearchByJobResult;

/**
 * desc   : 在线简历搜索结果列表的View接口
 */
public interface ISearchFilterResultView {
    void onLoadData(ResSearchByJobResult.Data data, String hkey);

    /**
     * Later pages come through this call instead of onLoadData, with the same hkey argument.
     */
    void onLoadMoreData(ResSearchByJobResult.Data data, String hkey);

    void onLoadNoNet();

    void onLoadError();

    void onSearchOLine(String suggest);

    void onNoData();

    /**
     * resume item 类型
     */
    int resumeViewModelTag();

    Activity getActivity();
}
