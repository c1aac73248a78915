/*
 * A dialog that lists a candidate's job-seeking intentions, one row per entry. setData must be
 * called before show, because onInitView, run when the dialog view is built, passes mData to a
 * MyAdapter on the recycler view. Each row shows the position and area joined by a dot, the salary
 * description, and a flow of tag views built from the entry's labels. The close button exits, and
 * taps on the parent view are consumed with only instrumentation running.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 求职意向
 */
public class JobSeekingIntentionListDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * The entries supplied by setData, stored by reference and handed to the adapter when the view
     * is initialized.
     */
    private List<ResumeViewDetailBean.UsercWantForm> mData;

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        RecyclerView recyclerView = viewWrapper.getRootView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(viewWrapper.getContext()));
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);
        // Setting a click listener makes the parent clickable, so taps on it stop here rather than
        // reaching views behind it. It does nothing beyond the instrumentation calls.
        viewWrapper.getRootView().findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewWrapper.getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public JobSeekingIntentionListDialog setData(List<ResumeViewDetailBean.UsercWantForm> data) {
        mData = data;
        return this;
    }

    /**
     * Builds and shows the dialog from the list layout, with this object as its view initializer
     * and the builder's default cancel setting.
     */
    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_job_seeking_intention_list_dialog)
                .setOnInitView(this)
                .build()
                .show();
    }


    /**
     * Binds each UsercWantForm to one item layout.
     */
    private static class MyAdapter extends BaseQuickAdapter<ResumeViewDetailBean.UsercWantForm, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.recruit_job_seeking_intention_list_dialog_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeViewDetailBean.UsercWantForm item) {
            helper.setText(R.id.title, Utils.generateMarkGapString("·", item.wantJobPosition, item.wantAreaName));
            final FlowLayout2 flowlayoutSubTitle = helper.getView(R.id.flowlayout_sub_title);
            // Rows are recycled, so earlier tags are removed before this item's tags are added.
            flowlayoutSubTitle.removeAllViews();
            //需要在flowLayout添加的标签
            if (!ListUtils.isEmpty(item.labels)) {
                // When labels exist, the layout is shown even if every label is empty, because
                // empty labels are skipped only when views are added. With no labels, the layout
                // is hidden.
                flowlayoutSubTitle.setVisibility(View.VISIBLE);
                for (String industryDesc : item.labels) {
                    if (TextUtils.isEmpty(industryDesc)) continue;
                    flowlayoutSubTitle.addView(buildWantIndustryLable(mContext, industryDesc));
                }
            } else {
                flowlayoutSubTitle.setVisibility(View.GONE);
            }
            helper.setText(R.id.salary, item.wantSalaryDesc);

        }

        /**
         * 构建标签
         */
        public TextView buildWantIndustryLable(Context context, String industryDesc) {
            // Each tag is a single-line TextView with 11sp text, 8dp horizontal and 3dp vertical
            // padding, on the shared tag background drawable.
            TextView industryTag = new TextView(context);
            industryTag.setTextSize(11);
            industryTag.setTextColor(context.getResources().getColor(R.color.recruit_color_617185));
            int ph = SizeUtils.dp2px(8);
            int pv = (int) SizeUtils.dp2px(3f);
            industryTag.setPadding(ph, pv, ph, pv);
            industryTag.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.recruit_bg_f5f7fa_r6x4, null));
            industryTag.setText(industryDesc);
            industryTag.setMaxLines(1);
            return industryTag;
        }
    }
}
