/*
 * Runs the industry choice screen. init creates the adapter, hooks up the click callback and
 * starts loading. loadData fetches the industry tree for the view's language, copies the view's
 * earlier selections onto matching child entries by code, and hands the list to the adapter.
 * Clicks flip isSelected on the child objects themselves, and those objects are shared by mData
 * and the adapter. init must run before clicks, updateData or clearSelected, because mAdapter is
 * created there.
 */
package com.calrero.apply.activity.choice;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.net.param.IndustryParam;
import com.calrero.apply.net.result.IndustryChoiceResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;

import java.util.Iterator;
import java.util.List;

public class IndustryChoicePresenter extends ICommonPresenter {

    private final IIndustryChoiceView mView;

    private IndustryDataAdapter mAdapter;

    private final Context mContext;

    private List<NameCodeForm> mData;

    public IndustryChoicePresenter(IIndustryChoiceView view) {
        mView = view;
        mContext = getActivity(mView);
    }

    public void init() {
        mAdapter = new IndustryDataAdapter(mContext);
        mAdapter.setCheckedCallback(mCheckCallback);
        mView.getRecyclerView().setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reports the missing network here; nothing is reloaded on resume.
        if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
            mView.showNoNetwork();
        }
    }

    public void loadData() {
        IndustryParam reqParam = new IndustryParam(mView.getLanguage());
        new ApplyModel(mContext).toSearchAllIndustries(reqParam, new NetOperate.SimpleRequestCallBack<IndustryChoiceResult>() {
            @Override
            public void onResponse(IndustryChoiceResult result) {
                // Both loading states are hidden before branching, so every outcome below replaces
                // the loading screen with content, empty, error or no-network.
                IndustryChoicePresenter.this.mView.hideView();
                mView.hideLoadingView();
                // The base-class filter decides whether the result can be used; when it returns
                // false the error view is shown instead of the data.
                if (handlerReqFilter(mView, result)) {
                    List<NameCodeForm> industryList = result.data.industries;
                    if (industryList == null || industryList.size() == 0) {
                        mView.showEmpty();
                    } else {
                        // Earlier selections are copied onto the fresh list before it reaches the
                        // adapter, so the first render already shows them as checked.
                        List<NameCodeForm> selected = mView.getSelectedData();
                        updateSelected(selected, industryList);
                        mData = industryList;
                        updateData();
                    }
                } else {
                    mView.showError();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                IndustryChoicePresenter.this.mView.hideView();
                mView.hideLoadingView();
                // A failed request is reported as no-network only when connectivity is actually
                // gone; any other failure shows the generic error.
                if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
                    mView.showNoNetwork();
                } else {
                    mView.showError();
                }
            }
        });
    }

    /**
     * Matches only second-level children by code, never top-level entries. For each earlier
     * selection, the search stops at the first parent whose children contain that code, and that
     * entry's isSelected value is copied over, even when it is false. Entries with a null or empty
     * code are skipped.
     */
    private void updateSelected(List<NameCodeForm> selected, List<NameCodeForm> industryList) {
        if (selected == null || industryList == null) {
            return;
        }
        for (NameCodeForm se : selected) {
            if (se == null || TextUtils.isEmpty(se.code)) {
                continue;
            }
            Iterator<NameCodeForm> iterator = industryList.iterator();
            while (iterator.hasNext()) {
                NameCodeForm form = iterator.next();
                List<NameCodeForm> children = form.children;
                if (children == null) {
                    continue;
                }
                NameCodeForm selForm = null;
                for (NameCodeForm child : children) {
                    if (se.code.equals(child.code)) {
                        selForm = child;
                        break;
                    }
                }
                if (selForm != null) {
                    selForm.isSelected = se.isSelected;
                    break;
                }
            }
        }
    }

    /**
     * True while there is room for one more pick. For example, with 2 selected and a max of 3 it
     * returns true, and with 3 of 3 it returns false.
     */
    private boolean checkCount() {
        return mView.getSelectedCount() < mView.getMaxCount();
    }

    private final CheckCallback<NameCodeForm> mCheckCallback = new CheckCallback<NameCodeForm>() {
        @Override
        public void onClick(NameCodeForm itemData) {
            if (itemData == null) {
                return;
            }
            if (mView.getMaxCount() != 1) {
                // The limit only blocks adding a new pick; deselecting an already selected tag is
                // always allowed.
                if (!itemData.isSelected && !checkCount()) {
                    LPAlert.showToast(mContext
                            .getResources().getString(R.string.tip_choice_max_industry, String.valueOf(mView.getMaxCount())));
                    return;
                }
                itemData.isSelected = !itemData.isSelected;
                updateData();
                if (itemData.isSelected && mView.getMaxCount() == 1) {
                    mView.save();
                }
            } else {
                // Single-choice mode clears every flag, checks the clicked tag and saves at once,
                // so one tap both picks and confirms.
                mAdapter.clearSelected();
                itemData.isSelected = true;
                updateData();
                mView.save();
                return;
            }
        }
    };

    /**
     * Returns null when init has not run yet.
     */
    public List<NameCodeForm> getSelected() {
        if (mAdapter != null) {
            return mAdapter.getSelected();
        }
        return null;
    }

    public void clearSelected() {
        // The flags change in place on shared objects, so notifying the adapter is enough to
        // redraw; the view's updateChoiceData is not called here.
        mAdapter.clearSelected();
        mAdapter.notifyDataSetChanged();
    }

    public void updateData() {
        // The adapter ignores a null or empty list, so calling this before data has loaded leaves
        // the rows unchanged.
        mAdapter.setData(mData);
        mView.updateChoiceData();
    }
}
