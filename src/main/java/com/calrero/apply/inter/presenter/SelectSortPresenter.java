/*
 * Fetches sort options for a type from its own SelectSortModelImpl and hands the returned value
 * straight to an ISelectSortView within the same call.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.inter.view.ISelectSortView;
import com.calrero.apply.model.ISelectSortModel;
import com.calrero.apply.model.SelectSortModelImpl;

public class SelectSortPresenter extends ICommonPresenter {

    private ISelectSortView iSelectSortView;
    private ISelectSortModel selectSortModel;

    public SelectSortPresenter(ISelectSortView iSelectSortView) {
        this.iSelectSortView = iSelectSortView;
        selectSortModel = new SelectSortModelImpl();
    }

    // 加载排序数据
    public void loadSortData(int type) {
        // No check is made on the returned data; whatever getSortData gives goes to the success
        // callback.
        iSelectSortView.onSortDataLoadSuccess(selectSortModel.getSortData(type));
    }
}
