/*
 * Shows a popup dialog with an optional title, a content text, a tappable choice row and one or
 * two bottom buttons, configured through the fluent Builder. initView looks up the views, wires
 * the bottom buttons and the choice row, and initParam then copies the Builder's values onto them.
 * The choice row does nothing itself: it only forwards taps to a SelectedClickListener when one is
 * set, so the caller owns any picking and can update the row through setSelected. Analytics data
 * is attached to the root and the buttons only where the Builder supplies it.
 */
package com.calrero.base.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.R;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

public class TDSelectedPopupDialogFragment extends BaseDialogFragment<TDSelectedPopupDialogFragment.Builder> {
    /**
     * tvSelected shows the current choice text, while selectedContent is the view that receives
     * taps for the choice row.
     */
    private TextView tvSelected, tvTitle, tvContent;
    private View selectedContent;
    private LinearLayout llRoot;
    private LeftRightBtnLayout lefRightBtnLayout;

    @Override
    protected int onLayoutId() {
        return R.layout.base_selected_dialog_popup;
    }

    @Override
    protected void initView() {
        llRoot = findView(R.id.llRoot);
        tvTitle = findView(R.id.tvTitle);
        tvContent = findView(R.id.tvContent);
        tvSelected = findView(R.id.tvSelected);
        selectedContent = findView(R.id.selectedContent);
        lefRightBtnLayout = findView(R.id.lefRightBtnLayout);
        // Both click setups dereference the fields found above, so they must follow the lookups.
        initBottomBtnView();
        initSelectedBtnView();
        autoLog(llRoot, true, builder.showAutoTLogDataInfo);
    }

    private void initSelectedBtnView() {
        selectedContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // With no selectedClickListener, the tap passes through instrumentation but has no
                // other effect.
                if (builder.selectedClickListener != null) {
                    // Passes the dialog itself so the listener can call setSelected on it or
                    // dismiss it.
                    builder.selectedClickListener.onClickListener(TDSelectedPopupDialogFragment.this, v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initBottomBtnView() {
        autoLog(lefRightBtnLayout.getTvLeft(), false, builder.leftBtnClickAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvRight(), false, builder.rightBtnClickAutoTLogDataInfo);
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                // A Builder listener replaces the default entirely; without one, either button
                // only calls safeDismiss.
                if (builder.clickListener != null) {
                    builder.clickListener.onLeftBtnClick(TDSelectedPopupDialogFragment.this, view);
                } else {
                    onBottomLeftBtnClick();
                }
            }

            @Override
            public void onRightBtnClick(View view) {
                if (builder.clickListener != null) {
                    builder.clickListener.onRightBtnClick(TDSelectedPopupDialogFragment.this, view);
                } else {
                    onBottomRightBtnClick();
                }
            }
        });
    }

    /**
     * A null dataInfo means no tracking; otherwise the view gets exposure tracking when isExposure
     * is true and click data when it is false.
     */
    private void autoLog(View view, boolean isExposure,Object dataInfo) {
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
        setSelected(builder.selected);
        // The left caption is applied only in two-button mode.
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
        // A null or empty title hides the view rather than leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * Can also be called after the dialog is shown, for example from a SelectedClickListener, to
     * show a new choice.
     */
    public void setSelected(CharSequence selected) {
        tvSelected.setText(selected);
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
     * Each fluent setter stores one value and returns this for chaining. initDefaultConfig gives
     * both buttons default captions, while title, content and the choice text stay null unless
     * set.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence selected;
        private CharSequence content;
        private boolean isOneBtn = false;
        private CharSequence leftBtnContent;
        private CharSequence rightBtnContent;
        private DialogLeftRightBtnClickListenerAdapter<TDSelectedPopupDialogFragment> clickListener;
        private SelectedClickListener<TDSelectedPopupDialogFragment> selectedClickListener;
        private Object showAutoTLogDataInfo;
        private Object leftBtnClickAutoTLogDataInfo, rightBtnClickAutoTLogDataInfo;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }


        public Builder setOneBtn(boolean isOneBtn) {
            this.isOneBtn = isOneBtn;
            return this;
        }


        public Builder setLeftBtnContent(CharSequence leftBtnContent) {
            this.leftBtnContent = leftBtnContent;
            return this;
        }

        /**
         * Stores the text that initParam passes to setSelected for the choice row.
         */
        public Builder setSelectedContent(CharSequence selected) {
            this.selected = selected;
            return this;
        }

        /**
         * When set, this listener handles both bottom buttons, and the dialog no longer dismisses
         * itself on those taps.
         */
        public Builder setClickListener(DialogLeftRightBtnClickListenerAdapter<TDSelectedPopupDialogFragment> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setSelectedClickListener(SelectedClickListener<TDSelectedPopupDialogFragment> selectedClickListener) {
            this.selectedClickListener = selectedClickListener;
            return this;
        }

        /**
         * Data for exposure tracking of the dialog root; leaving it null turns that tracking off.
         */
        public Builder setShowAutoTLogDataInfo(Object showAutoTLogDataInfo) {
            this.showAutoTLogDataInfo = showAutoTLogDataInfo;
            return this;
        }

        /**
         * Click data for the left button only; the right button has its own setter below.
         */
        public Builder setLeftBtnClickAutoTLogDataInfo(Object leftBtnClickAutoTLogDataInfo) {
            this.leftBtnClickAutoTLogDataInfo = leftBtnClickAutoTLogDataInfo;
            return this;
        }

        public Builder setRightBtnClickAutoTLogDataInfo(Object rightBtnClickAutoTLogDataInfo) {
            this.rightBtnClickAutoTLogDataInfo = rightBtnClickAutoTLogDataInfo;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            this.leftBtnContent = "取消";
            this.rightBtnContent = "确认";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDSelectedPopupDialogFragment();
        }
    }

    /**
     * Callback for taps on the choice row, receiving the dialog and the tapped view.
     */
    public interface SelectedClickListener<T extends DialogFragment> {
        void onClickListener(T dialog, View v);
    }
}
