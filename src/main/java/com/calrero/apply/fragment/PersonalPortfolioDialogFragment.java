/*
 * Builds a confirm-style dialog with a title, scrollable content and one or two bottom buttons,
 * and sends display and click tracking events. A Builder collects the texts, the tracking data and
 * an optional click listener, and createDialog makes the fragment, which reads them through the
 * inherited builder field. initView finds the views and attaches exposure and click tracking.
 * initParam fills the texts and the button layout, and it dereferences those views, so it has to
 * run after initView. A button click sends its log first, then goes either to the builder's
 * listener or to a default dismiss.
 */
package com.calrero.apply.fragment;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.apply.R;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.analytics.view.AutoTlogHelper;

public class PersonalPortfolioDialogFragment extends BaseDialogFragment<PersonalPortfolioDialogFragment.Builder> {

    /**
     * View references stay null until initView looks them up, so the public setters below fail if
     * they are called before that.
     */
    private ConstraintLayout llRoot;
    private TextView tvTitle;
    private TextView tvContent;
    private LeftRightBtnLayout lefRightBtnLayout;

    /**
     * Holds everything the dialog shows and tracks; the fragment reads these private fields
     * directly instead of copying them.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence content;
        private CharSequence leftBtnContent;
        private CharSequence rightBtnContent;
        /**
         * False by default, so both buttons are shown and initParam also sets the left label.
         */
        private boolean isOneBtn = false;

        /**
         * dialog展示tlog事件id
         */
        private String showTLog;
        /**
         * dialog展示tlog事件数据info
         */
        private Object showTLogDataInfo;
        /**
         * dialog展示autoTlog数据info
         */
        private Object showAutoTLogDataInfo;
        /**
         * 左按钮展示autoTlog数据info
         */
        private Object leftShowAutoTLogDataInfo;
        /**
         * 左按钮点击事件id
         */
        private String leftClickTLog;
        /**
         * 左按钮点击tlog事件数据info
         */
        private Object leftClickTLogDataInfo;

        /**
         * 右按钮展示autoTlog数据info
         */
        private Object rightShowAutoTLogDataInfo;
        /**
         * 右按钮点击tlog事件数据info
         */
        private Object rightClickTLogDataInfo;
        /**
         * 右按钮点击事件id
         */
        private String rightClickTLog;
        /**
         * 左按钮点击autoTlog实体info
         */
        private Object leftClickAutoTLogDataInfo;
        /**
         * 右按钮点击autoTlog实体info
         */
        private Object rightClickAutoTLogDataInfo;

        /**
         * When set, it takes over both button clicks, and the dialog no longer dismisses itself;
         * the listener receives the fragment so it can dismiss it.
         */
        private DialogLeftRightBtnClickListenerAdapter<PersonalPortfolioDialogFragment> clickListener;

        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            // Default cancel and confirm labels, used unless other labels are set on the builder.
            leftBtnContent = "取消";
            rightBtnContent = "确定";
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new PersonalPortfolioDialogFragment();
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.dia_personal_portfolio;
    }

    @Override
    protected void initParam() {
        // A null or empty title hides the title view instead of showing a blank line.
        setTitle(builder.title);
        setContent(builder.content);
        // The one-button mode is applied before the labels, and it also resets the button margins;
        // the left label is skipped when only one button shows.
        setIsOneButton(builder.isOneBtn);
        setRightBtnContent(builder.rightBtnContent);
        if (!builder.isOneBtn) {
            setLeftBtnContent(builder.leftBtnContent);
        }
    }

    @Override
    protected void initView() {
        // The show event goes out before any view is looked up. It is sent on every initView call,
        // even when showTLog is null.
        sendLog(builder.showTLog, builder.showTLogDataInfo);
        initRootView();
        // The root view carries the dialog-level exposure data. autoLog does nothing when that
        // data is null.
        autoLog(llRoot, true, builder.showAutoTLogDataInfo);
        initTitleView();
        initContentView();
        initBottomBtnView();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setWindowAnimation(-1);
    }

    private void initRootView() {
        llRoot = findView(R.id.llRoot);
    }

    private void initTitleView() {
        tvTitle = findView(R.id.tvTitle);
    }

    private void initContentView() {
        tvContent = findView(R.id.tvContent);
        // Lets long content scroll inside the TextView rather than stretch the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initBottomBtnView() {
        lefRightBtnLayout = findView(R.id.lefRightBtnLayout);
        // Each button can carry both exposure data (true) and click data (false). A null entry
        // just leaves that kind of tracking off for that button.
        autoLog(lefRightBtnLayout.getTvLeft(), true, builder.leftShowAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvLeft(), false, builder.leftClickAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvRight(), true, builder.rightShowAutoTLogDataInfo);
        autoLog(lefRightBtnLayout.getTvRight(), false, builder.rightClickAutoTLogDataInfo);
        lefRightBtnLayout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                // The click log is sent before the listener runs, so it is recorded even if the
                // listener dismisses or throws.
                sendLog(builder.leftClickTLog, builder.leftClickTLogDataInfo);
                if (builder.clickListener != null) {
                    builder.clickListener.onLeftBtnClick(PersonalPortfolioDialogFragment.this, view);
                } else {
                    onBottomLeftBtnClick();
                }
            }

            @Override
            public void onRightBtnClick(View view) {
                sendLog(builder.rightClickTLog, builder.rightClickTLogDataInfo);
                if (builder.clickListener != null) {
                    builder.clickListener.onRightBtnClick(PersonalPortfolioDialogFragment.this, view);
                } else {
                    onBottomRightBtnClick();
                }
            }
        });
    }

    private void sendLog(String logName, Object dataInfo) {
        TLogManager.getInstance().sendTLog(logName, dataInfo);
    }

    /**
     * isExposure picks between enabling exposure tracking and attaching click data. A null
     * dataInfo skips both.
     */
    private void autoLog(View view, boolean isExposure, Object dataInfo) {
        if (dataInfo != null) {
            if (isExposure) {
                AutoTlogHelper.enableExposure(view, dataInfo, 1500L);
            } else {
                AutoTlogHelper.setClickDataInfo(view, dataInfo);
            }
        }
    }

    public void setTitle(CharSequence txt) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(txt)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(txt);
        }
    }

    public void setContent(CharSequence txt) {
        tvContent.setText(txt);
    }

    public void setLeftBtnContent(CharSequence txt) {
        lefRightBtnLayout.setLeftBtnContent(txt);
    }

    public void setRightBtnContent(CharSequence txt) {
        lefRightBtnLayout.setRightBtnContent(txt);
    }

    public void setIsOneButton(boolean isOneButton) {
        lefRightBtnLayout.setIsOneButton(isOneButton);
        resetRightBtnHorizontalMargin(isOneButton);
    }

    private void resetRightBtnHorizontalMargin(final boolean isOneButton) {
        // One button gets 30dp on each side of the right button. Two buttons get 24dp on both
        // sides of each button, e.g. dp2px(24) for all four margins.
        if (isOneButton) {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(30));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(30));
        } else {
            lefRightBtnLayout.setRightBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setRightBtnRightMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnLeftMargin(dp2px(24));
            lefRightBtnLayout.setLeftBtnRightMargin(dp2px(24));
        }
    }

    @Override
    public Object getDataInfo() {
        // The dialog-level exposure data, when present, takes priority over whatever the base
        // class would report.
        if (builder.showAutoTLogDataInfo != null) {
            return builder.showAutoTLogDataInfo;
        }
        return super.getDataInfo();
    }

    /**
     * Default actions when no builder listener is set: both buttons just dismiss.
     */
    private void onBottomLeftBtnClick() {
        safeDismiss();
    }

    private void onBottomRightBtnClick() {
        safeDismiss();
    }
}
