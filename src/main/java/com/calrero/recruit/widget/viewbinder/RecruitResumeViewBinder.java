/*
 * Binds view type 7 to an LPIMRPersonalView. onCreateView builds the view from the parent's
 * context, and onData casts the recycled view and passes the RecruitResumeItemModel to showUI
 * without calling super.onData.
 */
package com.calrero.recruit.widget.viewbinder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.RecruitResumeItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.widget.type47.LPIMRPersonalView;

public class RecruitResumeViewBinder extends BaseTypedAdapter.TypeBinder<RecruitResumeItemModel> {
    @Override
    protected View onCreateView(ViewGroup parent) {
        return new LPIMRPersonalView(parent.getContext());
    }

    @Override
    protected void onData(View view, RecruitResumeItemModel recruitResumeItemModel) {
        LPIMRPersonalView personalView = (LPIMRPersonalView) view;
        personalView.showUI(recruitResumeItemModel);
    }

    @Override
    protected int getSelfType() {
        return 7;
    }
}
