/*
 * Shows a popup dialog with an optional title, a content text, a flow of selectable label tags and
 * one or two bottom buttons, all configured from the Builder. initView looks up the views and
 * wires the bottom buttons; initParam then copies the Builder's values onto them through the
 * public setters. The setters use the view fields, so the lookups must come first. Label tags are
 * single-choice: a tap clears every bean's isSelected flag in builder.labelList, marks the tapped
 * bean and rebuilds all tags, which also tags the right button with the selected bean. Analytics
 * data is attached through autoLog only when a data object is given.
 */
package com.calrero.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.R;
import com.calrero.base.bean.SearchCodeBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.List;

public class TDLabelSelectedPopupDialogFragment extends BaseDialogFragment<TDLabelSelectedPopupDialogFragment.Builder> {
    /**
     * Flow container holding one TextView per label bean; setSelectedLabel clears and refills it.
     */
    private FlowLayout2 selectedLayout;
    private TextView tvTitle, tvContent;
    private LinearLayout llRoot;
    /**
     * Bottom button pair; its right button also carries the currently selected bean as a view tag,
     * set in createTagItem.
     */
    private LeftRightBtnLayout lefRightBtnLayout;

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_label_selected_dialog_popup;
    }

    @Override
    protected void initView() {
        // The lookups come first because initBottomBtnView and every setter dereference these
        // fields.
        llRoot = findView(R.id.llRoot);
        tvTitle = findView(R.id.tvTitle);
        tvContent = findView(R.id.tvContent);
        selectedLayout = findView(R.id.selectedLayout);
        lefRightBtnLayout = findView(R.id.lefRightBtnLayout);
        initBottomBtnView();
        // The root gets exposure tracking only when builder.showAutoTLogDataInfo is non-null,
        // since autoLog skips null data.
        autoLog(llRoot, true, builder.showAutoTLogDataInfo);
    }

    private void initBottomBtnView() {
        autoLog(lefRightBtnLayout.getTvLeft(), false, builder.leftBtnClickAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvRight(), false, builder.rightBtnClickAutoTLogDataInfo);
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                // A listener set on the Builder takes over both buttons completely; without one,
                // either button only calls safeDismiss.
                if (builder.clickListener != null) {
                    builder.clickListener.onLeftBtnClick(TDLabelSelectedPopupDialogFragment.this, view);
                } else {
                    onBottomLeftBtnClick();
                }
            }

            @Override
            public void onRightBtnClick(View view) {
                if (builder.clickListener != null) {
                    builder.clickListener.onRightBtnClick(TDLabelSelectedPopupDialogFragment.this, view);
                } else {
                    onBottomRightBtnClick();
                }
            }
        });
        // Resolving the divider colour resource needs a Context, so the step is skipped while the
        // fragment has none.
        if (getContext() != null) {
            lefRightBtnLayout.setDiverLineColor(ContextCompat.getColor(getContext(), R.color.basemodule_0A000000));
        }
    }

    /**
     * Attaches analytics data to a view: exposure tracking when isExposure is true, click data
     * otherwise; a null dataInfo leaves the view untouched.
     */
    private void autoLog(View view, boolean isExposure, Object dataInfo) {
        if (dataInfo != null) {
            if (isExposure) {
                AutoTlogHelper.enableExposure(view, dataInfo, 1500);
            } else {
                AutoTlogHelper.setClickDataInfo(view, dataInfo);
            }
        }
    }

    @Override
    protected void initParam() {
        setTitle(builder.title);
        setContent(builder.content);
        setIsOneButton(builder.isOneBtn);
        setRightBtnContent(builder.rightBtnContent);
        // A null builder.labelList leaves the label area empty.
        setSelectedLabel(builder.labelList);
        // The left caption is applied only in two-button mode; in one-button mode only the right
        // button's text is set.
        if (!builder.isOneBtn) {
            setLeftBtnContent(builder.leftBtnContent);
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setWindowAnimation(-1);
    }

    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty is true for null as well as "", so either hides the title view instead
        // of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * Clears and rebuilds every tag from the list, so calling it again re-renders the current
     * isSelected flags. It does nothing without a Context or a list.
     */
    public void setSelectedLabel(List<SearchCodeBean> selectedList) {
        if (getContext() == null || selectedList == null) {
            return;
        }
        // Old tags are removed first so each call shows exactly one tag per bean in the list.
        selectedLayout.removeAllViews();
        for (SearchCodeBean bean : selectedList) {
            TextView tagTv = createTagItem(getContext(), bean, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Instrumentation enter and exit wrap the handler, and exceptions from
                    // AspectExecution.onViewClick are swallowed so the selection change still
                    // runs.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // Single choice: only the clicked label stays selected, then the tags are rebuilt
                    for (SearchCodeBean searchCodeBean : builder.labelList) {
                        searchCodeBean.isSelected = false;
                    }
                    // The bean comes from the view tag set in createTagItem, so it is the same
                    // object held in builder.labelList and the rebuild below reads its new flag.
                    // Example: with labels A, B, C and A selected, tapping C sets A and B false
                    // and C true, and the rebuilt tags show only C selected.
                    SearchCodeBean tag = (SearchCodeBean) v.getTag(R.id.base_tag_selected_popup);
                    tag.isSelected = true;
                    // Replaces the right button's click data with a map keyed "city_code" holding
                    // the tapped bean's code, so that data follows the latest choice.
                    autoLog(lefRightBtnLayout.getTvRight(), false, BaseUtils.getQuickMap("city_code", tag.getCode()));
                    setSelectedLabel(builder.labelList);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            autoLog(tagTv, false, null);
            selectedLayout.addView(tagTv);
        }
    }

    /**
     * Builds one wrap-content tag view; its look follows the bean's isSelected flag through the
     * background and text colour selectors, since setSelected drives both.
     */
    public TextView createTagItem(Context context, SearchCodeBean codeBean, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        com.calrero.widget.flowlayout.FlowLayout2.LayoutParams layoutParams = new com.calrero.widget.flowlayout.FlowLayout2.LayoutParams(
                com.calrero.widget.flowlayout.FlowLayout2.LayoutParams.WRAP_CONTENT, com.calrero.widget.flowlayout.FlowLayout2.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_tag_selector_v7);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.search_info_text_color_selector_v1));
        textView.setText(codeBean.getName());
        // Storing the bean on the view lets the shared click listener tell which label was tapped.
        textView.setTag(R.id.base_tag_selected_popup, codeBean);
        textView.setSelected(codeBean.isSelected);
        // The right button's tag is set only for selected beans; if none is selected it keeps
        // whatever tag it had before.
        if (codeBean.isSelected) {
            lefRightBtnLayout.getTvRight().setTag(R.id.base_tag_selected_popup, codeBean);
        }
        textView.setOnClickListener(listener);
        return textView;
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setLeftBtnContent(CharSequence title) {
        lefRightBtnLayout.setLeftBtnContent(title);
    }

    public void setRightBtnContent(CharSequence title) {
        lefRightBtnLayout.setRightBtnContent(title);
    }

    /**
     * Switches the button layout mode and resets the margins to match it.
     */
    public void setIsOneButton(boolean isOne) {
        lefRightBtnLayout.setIsOneButton(isOne);
        resetRightBtnHorizontalMargin(isOne);
    }

    private void resetRightBtnHorizontalMargin(boolean isOne) {
        // One button gets dp2px(30) on each side; two buttons get dp2px(24) on each side of both.
        // In one-button mode the left button's margins are not touched.
        if (isOne) {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(30));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(30));
        } else {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnRightMargin(dp2px(24));
        }
    }

    private void onBottomLeftBtnClick() {
        safeDismiss();
    }

    private void onBottomRightBtnClick() {
        safeDismiss();
    }

    /**
     * Holds the values initParam reads; initDefaultConfig gives both buttons default captions, and
     * fields left unset stay null or false.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence content;
        private boolean isOneBtn = false;
        private CharSequence leftBtnContent;
        private CharSequence rightBtnContent;
        private List<SearchCodeBean> labelList;
        private DialogLeftRightBtnClickListenerAdapter<TDLabelSelectedPopupDialogFragment> clickListener;
        private Object showAutoTLogDataInfo;
        private Object leftBtnClickAutoTLogDataInfo, rightBtnClickAutoTLogDataInfo;

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            this.leftBtnContent = "取消";
            this.rightBtnContent = "确认";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDLabelSelectedPopupDialogFragment();
        }
    }
}
