/*
 * Contact-list view contract built on ILPBaseView. It reports its list type and appends pages of
 * recruiter contacts. It also switches between empty, no-network, error-tip and no-more-data
 * states.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.model.bean.ContactRecruiterInfoVoBean;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.List;

public interface IContactPhoneListView extends ILPBaseView {
    int getType();

    void showNoLoadDataView();

    void showNoNetwork(String message);

    void addListData(List<ContactRecruiterInfoVoBean> contactRecruiterInfoVoBeanList);

    void showEmpty();

    void showErrorTips(String message);

    void hideNoLoadDataView();

    /**
     * Exposes the list widget itself so a caller can drive it directly.
     */
    XRecyclerView getRecyclerView();
}
