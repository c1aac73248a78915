/*
 * Shows a bottom sheet built from a DiagnosisDateCardBean: a title, a message, a list of dated
 * items and an optional bottom button. The caller passes the bean through Builder.setResultInfo.
 * initView wires the views, the adapter and the click handlers, and initParam then fills them from
 * the builder, so initParam relies on fields that initView has set. Tapping a list item or the
 * bottom button dismisses the sheet and hands a link to ApplyProviderManager.dispatchRouter on the
 * top activity. The close icon only dismisses the sheet.
 */
package com.calrero.resume.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.widget.MaxSizeLinearLayout;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.DiagnosisDateCardBean;
import com.calrero.resume.model.bean.DiagnosisDateItemBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.StringUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResumeDiagnosisDateDialogFragment extends TDBaseBottomDialogFragment<ResumeDiagnosisDateDialogFragment.Builder> {

    private ImageView ivClose;
    private MaxSizeLinearLayout llMaxSize;
    private TextView diagnosisDateTitle;
    private TextView diagnosisDateContent;
    private Adapter adapter;

    /**
     * Binds one DiagnosisDateItemBean per row: its name, its button label, and its start and end
     * dates formatted by ResumeUtils.getWorkTime with the context given at construction.
     */
    private static class Adapter extends BaseQuickAdapter<DiagnosisDateItemBean, BaseViewHolder> {

        private final Context context;

        public Adapter(Context context) {
            super(R.layout.resume_item_diagnosi_date);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, DiagnosisDateItemBean item) {
            TextView position = helper.getView(R.id.tv_position);
            TextView button = helper.getView(R.id.tv_button);
            TextView start = helper.getView(R.id.tv_start_time);
            TextView end = helper.getView(R.id.tv_end_time);
            TextView middleTime = helper.getView(R.id.tv_time_middle);

            // A null item leaves the recycled row with whatever text and visibility it already
            // had.
            if (item != null) {
                position.setText(item.itemName);
                button.setText(item.buttonText);
                start.setText(ResumeUtils.getWorkTime(context, item.startDate));
                end.setText(ResumeUtils.getWorkTime(context, item.endDate));
                // The separator between the two dates shows only when both dates are non-empty. An
                // item with a start date but an empty end date, for example, gets it set to GONE.
                if (StringUtils.isEmpty(item.startDate) || StringUtils.isEmpty(item.endDate)) {
                    middleTime.setVisibility(View.GONE);
                } else {
                    middleTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_diagnosis_date;
    }

    @Override
    protected void initView() {
        llMaxSize = findView(R.id.llMaxSize);
        // Caps the container at 80% of the screen height so long lists scroll inside it. On a 2000
        // px tall screen the cap is 1600 px, and the int cast drops any fraction.
        llMaxSize.setMaxHeight((int)(ScreenUtils.getScreenHeight() * 0.8));
        RecyclerView recyclerView = findView(R.id.diagnosis_date_recyclerView);
        BaseUtils.initRecyclerView(recyclerView, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_diagnosis_date));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter = new Adapter(hostActivity));
        // The listener reads the clicked bean from the fragment's adapter field by position. An
        // item whose link is null is only dismissed, not routed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses before routing, and routes from LPActivityStackManager's top activity
                // rather than from the dialog's host.
                safeDismiss();
                DiagnosisDateItemBean itemBean = ResumeDiagnosisDateDialogFragment.this.adapter.getData().get(position);
                if (itemBean.link != null) {
                    ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), itemBean.link);
                }
            }
        });

        mTVDiagnosisDateAdd = findView(R.id.diagnosis_date_add);
        mTVDiagnosisDateAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // A click within 1000 ms of the previous one, as judged by BaseUtils.isFastClick,
                // returns early without dismissing or routing. The instrumentation exit call still
                // runs on that path, so each enter call is paired with an exit.
                if (BaseUtils.isFastClick(1000)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                safeDismiss();
                // Routes to the card's bottomLink. This button is made visible only in initParam,
                // and only when bottomText is non-null.
                ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), builder.resultInfo.bottomLink);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        diagnosisDateTitle = findView(R.id.diagnosis_date_title);
        diagnosisDateContent = findView(R.id.diagnosis_date_content);

        ivClose = findView(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private TextView mTVDiagnosisDateAdd;

    @Override
    protected void initParam() {
        // With no builder, no card, or an empty or null item list, the sheet dismisses itself at
        // once and no view is filled.
        if (builder == null || builder.resultInfo == null || ListUtils.isEmpty(builder.resultInfo.items)) {
            safeDismiss();
            return;
        }
        adapter.setNewData(builder.resultInfo.items);
        diagnosisDateTitle.setText(builder.resultInfo.title);
        diagnosisDateContent.setText(builder.resultInfo.message);
        // Only a non-null bottomText makes the add button VISIBLE. Otherwise its visibility stays
        // as the layout sets it.
        if (builder.resultInfo.bottomText != null) {
            mTVDiagnosisDateAdd.setVisibility(View.VISIBLE);
            mTVDiagnosisDateAdd.setText(builder.resultInfo.bottomText);
        }
    }

    /**
     * Holds the card data that the fragment reads in initParam. createDialog supplies a new
     * fragment for this builder.
     */
    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

        private DiagnosisDateCardBean resultInfo;

        public Builder setResultInfo(DiagnosisDateCardBean resultInfo) {
            this.resultInfo = resultInfo;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumeDiagnosisDateDialogFragment();
        }
    }
}
