/*
 * Asks the singleton search-condition manager for filter options and forwards either the data or a
 * failure to the view.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.inter.OnRequestListener;
import com.calrero.recruit.net.result.SearchConditionResult;
import com.calrero.recruit.util.SearchConditionResultManager;
import com.calrero.recruit.view.search.ISearchConditionView;

public class SearchConditionPresenter {
    private final ISearchConditionView mView;

    public SearchConditionPresenter(ISearchConditionView v) {
        this.mView = v;
    }

    public void loadData() {
        SearchConditionResultManager.getInstance().loadSearchConditionResult(new OnRequestListener<SearchConditionResult.Data>() {
            @Override
            public void onSuccess(SearchConditionResult.Data data) {
                mView.loadComplete(data);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.loadError();
            }
        });
    }
}
