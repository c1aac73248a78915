/*
 * Shows a popup dialog with an optional title, scrollable content and one or two bottom buttons,
 * all configured through the nested Builder, and reports show and click events through TLogManager
 * and AutoTlogHelper. initView sends the show log, looks up the views, attaches auto-log data and
 * wires the button clicks. initParam then copies the builder's text and button mode into those
 * views, so it relies on initView having run first. A global layout listener keeps minimum top and
 * bottom gaps and caps the root height at half the screen. Each button click sends its click log,
 * then goes to the builder's listener if one is set, otherwise dismisses the dialog.
 */
package com.calrero.td.base.dialog;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.core.utils.LPScreenUtils;
import com.calrero.td.base.R;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.analytics.view.AutoTlogHelper;

public class TDPopupDialogFragment extends BaseDialogFragment<TDPopupDialogFragment.Builder> {

    private LinearLayout llRoot;
    private TextView tvTitle;
    private TextView tvContent;
    private LeftRightBtnLayout lefRightBtnLayout;

    /**
     * Holds every setting the fragment reads later through its builder field; anything never set
     * stays null, and null auto-log data means that auto-log is not registered.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {

        private CharSequence title;
        private CharSequence content;
        /**
         * When true, initParam skips the left button text and resetRightBtnHorizontalMargin gives
         * the right button 30dp side margins instead of 24dp.
         */
        private boolean isOneBtn = false;

        private CharSequence leftBtnContent;
        private CharSequence rightBtnContent;
        private String showTLog;
        private Object showTLogDataInfo;
        private String leftClickTLog;
        private Object leftClickTLogDataInfo;
        private String rightClickTLog;
        private Object rightClickTLogDataInfo;

        /**
         * When set, this listener takes over both buttons, so the dialog closes only if the
         * listener (or the adapter's default) closes it.
         */
        private DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment> clickListener;

        // 弹窗展示时的autoTLog自定义dataInfo
        private Object showAutoTLogDataInfo;
        // 左边按钮展示时的autoTLog自定义dataInfo
        private Object leftShowAutoTLogDataInfo;
        // 左边按钮点击时的autoTLog自定义dataInfo
        private Object leftClickAutoTLogDataInfo;
        // 右边按钮展示时的autoTLog自定义dataInfo
        private Object rightShowAutoTLogDataInfo;
        // 右边按钮点击时的autoTLog自定义dataInfo
        private Object rightClickAutoTLogDataInfo;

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

        public Builder setRightBtnContent(CharSequence rightBtnContent) {
            this.rightBtnContent = rightBtnContent;
            return this;
        }

        public Builder setShowTLog(String showTLog) {
            this.showTLog = showTLog;
            return this;
        }

        public Builder setShowTLogDataInfo(Object showTLogDataInfo) {
            this.showTLogDataInfo = showTLogDataInfo;
            return this;
        }

        public Builder setLeftClickTLog(String leftClickTLog) {
            this.leftClickTLog = leftClickTLog;
            return this;
        }

        public Builder setLeftClickTLogDataInfo(Object leftClickTLogDataInfo) {
            this.leftClickTLogDataInfo = leftClickTLogDataInfo;
            return this;
        }

        public Builder setRightClickTLog(String rightClickTLog) {
            this.rightClickTLog = rightClickTLog;
            return this;
        }

        public Builder setRightClickTLogDataInfo(Object rightClickTLogDataInfo) {
            this.rightClickTLogDataInfo = rightClickTLogDataInfo;
            return this;
        }

        public Builder setClickListener(DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setShowAutoTLogDataInfo(Object autoTLogDataInfo) {
            this.showAutoTLogDataInfo = autoTLogDataInfo;
            return this;
        }

        public Builder setLeftShowAutoTLogDataInfo(Object autoTLogDataInfo) {
            this.leftShowAutoTLogDataInfo = autoTLogDataInfo;
            return this;
        }

        public Builder setLeftClickAutoTLogDataInfo(Object autoTLogDataInfo) {
            this.leftClickAutoTLogDataInfo = autoTLogDataInfo;
            return this;
        }

        public Builder setRightShowAutoTLogDataInfo(Object autoTLogDataInfo) {
            this.rightShowAutoTLogDataInfo = autoTLogDataInfo;
            return this;
        }

        public Builder setRightClickAutoTLogDataInfo(Object autoTLogDataInfo) {
            this.rightClickAutoTLogDataInfo = autoTLogDataInfo;
            return this;
        }

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();

            // Default labels for the left (cancel) and right (confirm) buttons.
            leftBtnContent = "取消";
            rightBtnContent = "确定";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new TDPopupDialogFragment();
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.tdbase_dialog_popup;
    }

    @Override
    protected void initView() {
        // The show TLog is sent before any view lookup, once per initView call, with whatever key
        // and data the builder holds.
        sendLog(builder.showTLog, builder.showTLogDataInfo);

        initRootView();
        // The dialog's exposure is tracked on the root view, but only when showAutoTLogDataInfo is
        // non-null.
        autoLog(llRoot, true, builder.showAutoTLogDataInfo);

        initTitleView();
        initContentView();
        initBottomBtnView();
    }

    private void initRootView() {
        llRoot = (LinearLayout) findView(R.id.llRoot);
        // The listener is never removed, so adjustDialogSize runs on every layout pass; repeated
        // calls settle because margins are only raised when below 22dp and the height is only
        // capped while above half the screen.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustDialogSize();
            }
        });
    }

    private void initTitleView() {
        tvTitle = (TextView) findView(R.id.tvTitle);
    }

    private void initContentView() {
        tvContent = (TextView) findView(R.id.tvContent);
        // Lets long content scroll inside the TextView once the root height has been capped.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initBottomBtnView() {
        lefRightBtnLayout = (LeftRightBtnLayout) findView(R.id.lefRightBtnLayout);
        // Each button gets exposure data (isShow true) and click data (isShow false); autoLog
        // skips any pair whose data is null.
        autoLog(lefRightBtnLayout.getTvLeft(), true, builder.leftShowAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvLeft(), false, builder.leftClickAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvRight(), true, builder.rightShowAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvRight(), false, builder.rightClickAutoTLogDataInfo);
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                // The click log is sent before the listener or the default dismiss runs, so it is
                // recorded whatever the handler does.
                sendLog(builder.leftClickTLog, builder.leftClickTLogDataInfo);

                // With no listener, the button falls back to the private handlers, which both
                // dismiss.
                if (builder.clickListener != null) {
                    builder.clickListener.onLeftBtnClick(TDPopupDialogFragment.this, v);
                } else {
                    TDPopupDialogFragment.this.onBottomLeftBtnClick();
                }
            }

            @Override
            public void onRightBtnClick(View v) {
                sendLog(builder.rightClickTLog, builder.rightClickTLogDataInfo);

                if (builder.clickListener != null) {
                    builder.clickListener.onRightBtnClick(TDPopupDialogFragment.this, v);
                } else {
                    TDPopupDialogFragment.this.onBottomRightBtnClick();
                }
            }
        });
    }

    private void sendLog(String key, Object dataInfo) {
        TLogManager.getInstance().sendTLog(key, dataInfo);
    }

    /**
     * Registers a 1500 ms exposure tracker when isShow is true, otherwise attaches click data;
     * null dataInfo registers nothing at all.
     */
    private void autoLog(View view, boolean isShow, Object dataInfo) {
        if (dataInfo != null) {
            if (isShow) {
                AutoTlogHelper.enableExposure(view, dataInfo, 1500L);
            } else {
                AutoTlogHelper.setClickDataInfo(view, dataInfo);
            }
        }
    }

    @Override
    protected void initParam() {
        setTitle(builder.title);
        setContent(builder.content);

        // Button mode is set before the texts; in one-button mode only the right button's text is
        // applied.
        setIsOneButton(builder.isOneBtn);
        setRightBtnContent(builder.rightBtnContent);
        if (builder.isOneBtn == false) {
            setLeftBtnContent(builder.leftBtnContent);
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setWindowAnimation(-1);
    }

    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty is true for null and for zero length, so either hides the title; this
        // also moves the 22dp top gap onto the content in adjustDialogSize.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setContent(CharSequence content) {
        // No empty check here: the content view stays visible even when the text is null or empty.
        tvContent.setText(content);
    }

    public void setLeftBtnContent(CharSequence text) {
        lefRightBtnLayout.setLeftBtnContent(text);
    }

    public void setRightBtnContent(CharSequence text) {
        lefRightBtnLayout.setRightBtnContent(text);
    }

    public void setIsOneButton(boolean isOneButton) {
        lefRightBtnLayout.setIsOneButton(isOneButton);
        resetRightBtnHorizontalMargin(isOneButton);
    }

    /**
     * With one button, the right button gets 30dp on both sides and the left button's margins are
     * left as they were; with two buttons, each side of both buttons gets 24dp.
     */
    private void resetRightBtnHorizontalMargin(boolean isOneButton) {
        if (isOneButton) {
            // 只有一个按钮时，右边按钮左右边距为30dp
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(30));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(30));
        } else {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnRightMargin(dp2px(24));
        }
    }

    /**
     * Returns early while the root has no height yet, i.e. before its first real layout.
     */
    private void adjustDialogSize() {
        int rootHeight = llRoot.getHeight();
        if (rootHeight <= 0) {
            return;
        }

        // 调整对话框Top和Bottom的间隙
        LinearLayout.LayoutParams lpTitle;
        LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        // The content always keeps at least 22dp below it; the 22dp top gap goes to the title when
        // it is visible, otherwise to the content.
        if (lpContent.bottomMargin < dp2px(22)) {
            lpContent.bottomMargin = dp2px(22);
            // Setting layout params triggers another layout pass, which calls this method again;
            // by then the checks already pass, so nothing changes.
            tvContent.setLayoutParams(lpContent);
        }
        if (tvTitle.getVisibility() == View.VISIBLE) {
            lpTitle = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            if (lpTitle.topMargin < dp2px(22)) {
                lpTitle.topMargin = dp2px(22);
                tvTitle.setLayoutParams(lpTitle);
            }
        } else {
            if (lpContent.topMargin < dp2px(22)) {
                lpContent.topMargin = dp2px(22);
                tvContent.setLayoutParams(lpContent);
            }
        }

        //如果对话框高度超过屏幕一半，则固定高度为屏幕一半
        FrameLayout.LayoutParams lpRoot = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
        // rootHeight was read before this pass changed any margins, so any growth from them is
        // caught on the next pass. Example: a real screen height of 2400px gives 1200; a root of
        // 1500px is set to 1200, and the next pass sees 1200, which is not greater, so it stops.
        int halfScreenHeight = LPScreenUtils.getRealScreenHeight(hostActivity) / 2;
        if (rootHeight > halfScreenHeight) {
            lpRoot.height = halfScreenHeight;
            llRoot.setLayoutParams(lpRoot);
        }
    }

    @Override
    public Object getDataInfo() {
        // The dialog's own data info is the show auto-log data when set, otherwise whatever the
        // base class returns.
        if (builder.showAutoTLogDataInfo != null) {
            return builder.showAutoTLogDataInfo;
        }

        return super.getDataInfo();
    }

    /**
     * Default actions used only when the builder has no click listener.
     */
    private void onBottomLeftBtnClick() {
        safeDismiss();
    }

    private void onBottomRightBtnClick() {
        safeDismiss();
    }
}
