/*
 * Dialog that shows a company's working-time information and its tag list with icons. show
 * registers this object with SmoothDialogInitiator, whose init callback onInitView binds the close
 * button. It then hands the data to a CompanyHomepageWorkTimeLayout restyled with darker icon and
 * text colours, and rebuilds the tag list in a FlowLayout2. The tag section starts hidden and only
 * becomes visible when at least one tag produced a view.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.company.bean.CompanyTagInfoBean;
import com.calrero.recruit.util.CompanyUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.FlowLayout2;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.swift.util.ListUtils;

public class CompanyHomepageWorkTimeDialog implements SmoothDialogInitiator.SmoothDialogInitView{

    /**
     * May be null; onInitView returns before building the tag list in that case.
     */
    private CompanyDetailInfoBean mData;
    private LinearLayout mTimeParentLayout;
    private CompanyHomepageWorkTimeLayout mWorkTime;
    private LinearLayout mMarkLayout;
    private FlowLayout2 mFlowMark;

    public CompanyHomepageWorkTimeDialog(CompanyDetailInfoBean data) {
        this.mData = data;
    }

    @Override
    public void onInitView(ViewWrapper wrapper) {

        wrapper.getRootView().findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });
        // The empty listener makes the content area clickable, so taps there are consumed.
        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        mTimeParentLayout = (LinearLayout) wrapper.getRootView().findViewById(R.id.ll_work_time_parent);
        mWorkTime = (CompanyHomepageWorkTimeLayout) wrapper.getRootView().findViewById(R.id.ll_work_time);
        mMarkLayout = (LinearLayout) wrapper.getRootView().findViewById(R.id.ll_mark);
        mFlowMark = (FlowLayout2) wrapper.getRootView().findViewById(R.id.fl_mark);


        // Hides the whole time section when CompanyUtil reports no time info; the layout below is
        // still rendered.
        if (CompanyUtil.isNoTimeInfo(mData)) {
            mTimeParentLayout.setVisibility(View.GONE);
        }
        // The setters return the layout so they chain, and they are applied before renderUI binds
        // the data.
        mWorkTime.setTimeIcon(R.drawable.recruit_icon_ui_work_time_dark)
                .setTimeTextColor(wrapper.getContext().getResources().getColor(R.color.color_neutrals_666666))
                .setTimeTagTextColor(wrapper.getContext().getResources().getColor(R.color.color_neutrals_666666));
        mWorkTime.renderUI(mData);
        // Reset to hidden and empty first, so the early returns below leave no tag section
        // showing.
        mMarkLayout.setVisibility(View.GONE);
        mFlowMark.removeAllViews();
        if (mData == null) {
            return;
        }
        if (ListUtils.isEmpty(mData.getCompTags2())) {
            return;
        }

        for (CompanyTagInfoBean item: mData.getCompTags2()) {
            View view = createWelfareItemView(item, wrapper);
            if (view != null) {
                mFlowMark.addView(view);
            }
        }
        // Null tags yield no view, so the section is shown only if something was added. For tags
        // [null, A], one view is added and the section appears; for [null] it stays hidden.
        if (mFlowMark.getChildCount() > 0) {
            mMarkLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns null for a null tag. Otherwise it inflates a row against the flow layout without
     * attaching it, and the caller adds it.
     */
    private View createWelfareItemView(CompanyTagInfoBean tag, ViewWrapper wrapper) {
        if (tag == null) {
            return null;
        }
        View view = LayoutInflater.from(wrapper.getContext()).inflate(R.layout.recruit_item_homepage_welfare, mFlowMark, false);
        ImageView icon = view.findViewById(R.id.iv_icon);
        TextView welfareText = view.findViewById(R.id.tv_welfare);
        welfareText.setText(tag.getName());
        // The tag image id is appended to the image base URL; the dark mark icon shows while
        // loading.
        Glide.with(wrapper.getActivity()).load(Utils.createImageUrl(Global.IMG_URL + tag.getImgId())).placeholder(R.drawable.recruit_icon_ui_mark_dark).into(icon);
        return view;
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_company_homepage_work_time)
                .setOnInitView(this)
                .build()
                .show();
    }
}
