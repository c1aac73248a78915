/*
 * Shows a centered modal dialog with an optional title, scrollable content text and one or two
 * buttons. It is configured through setters or the nested Builder before it is shown. The setters
 * only store values in fields. On the first show, onCreate inflates the layout and setData copies
 * those fields into the views once, so title, content and button texts set after that are not
 * applied. show then sets the window width to 79% of the display and adds a layout listener; if
 * the content grows past half the screen height, the listener caps the window height and shrinks
 * the content scroll to fit. Button clicks go to the LPCommonDialogListener, and the dialog may
 * then dismiss itself.
 */
package com.ellaria.uicomponent.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogDialog;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.ColorBrandUtil;
import com.ellaria.uicomponent.utils.CommonUtil;
import com.ellaria.uicomponent.utils.DensityUtil;

/**
 * 统一的通用对话框，包含标题、内容和左右按钮
 */

public class LPTenoCommonDialog extends AutoTLogDialog implements View.OnClickListener {

    /**
     * These views are found by id in initView, so they are null until onCreate has run on the
     * first show.
     */
    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    private View mDialogLine;

    // 最大高度-屏幕高度的一半
    private int mMaxDialogHeight;

    /**
     * The constructor context, used for inflation, drawables, dp conversion and the screen height.
     */
    private Context mContext;

    /**
     * Read only by setData; an empty title or content leaves that view untouched, and an empty
     * right text falls back to a default label.
     */
    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mLeftBtnContent;
    private CharSequence mRightBtnContent;
    private LinearLayout mDialogContainer;

    // 默认可返回键取消
    private boolean mIsCancelable = true;

    // 默认可点击外部取消
    private boolean mIsOutCancelable = true;
    // 默认点击按钮后自动关闭
    private boolean mIsClickAutoDismiss = true;
    /**
     * A value of -1 keeps the corner radius from the layout background; any other value is applied
     * in pixels by setData.
     */
    private int mRadius = -1;

    protected View mRootView;
    private LPCommonDialogListener mListener;
    private int mTotalHeight;
    /**
     * Left at 0 by default, so content text is centered unless setContentAlign changes it.
     */
    private int mContentAlign;
    private ScrollView mContentScroll;

    public LPTenoCommonDialog(Context context) {
        super(context, R.style.dialog_transparent_style);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Expects the layout to contain every id looked up here, because the button and line views are
     * used without null checks. It calls setData last, so all views exist before data is bound.
     */
    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.teno_view_lp_dialog, null);
        setContentView(mRootView);
        mDialogContainer = (LinearLayout) mRootView.findViewById(R.id.lp_dialog_container);
        mTitleTv = (TextView) mRootView.findViewById(R.id.lp_dialog_title);
        mContentScroll = (ScrollView) mRootView.findViewById(R.id.lp_dialog_content_scroll);
        mContentTv = (TextView) mRootView.findViewById(R.id.lp_dialog_content);
        mLeftBtn = (TextView) mRootView.findViewById(R.id.lp_dialog_left_btn);
        mRightBtn = (TextView) mRootView.findViewById(R.id.lp_dialog_right_btn);
        // The right button takes the theme's brand text color; the left button keeps the color
        // from the layout.
        if (mRightBtn != null) {
            mRightBtn.setTextColor(ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand"));
        }
        mDialogLine = mRootView.findViewById(R.id.lp_dialog_line);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        setData();
    }

    // 内容对齐：-1 靠左，0 居中，1 靠右
    private void setGravity() {
        // Values other than -1, 0 and 1 leave the gravity set by the layout.
        if (-1 == mContentAlign) {
            mContentTv.setGravity(Gravity.START);
        } else if (0 == mContentAlign) {
            mContentTv.setGravity(Gravity.CENTER);
        } else if (1 == mContentAlign) {
            mContentTv.setGravity(Gravity.END);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which initView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(mContext);
    }

    private void setData() {
        // Half the screen height in pixels; for example, a 2400 px screen gives a cap of 1200.
        mMaxDialogHeight = CommonUtil.getScreenHeight(mContext) / 2;

        if (!StringUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        } else {
            // With no title, a 24dp top padding on the root view spaces the content from the
            // dialog's top edge.
            mRootView.setPadding(0, DensityUtil.dip2px(mContext, 24.0F), 0, 0);
        }

        if (!StringUtils.isEmpty(mContent)) {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mContent);
            // LinkMovementMethod makes clickable spans in the content respond to taps.
            mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            setGravity();
        }

        // Two-button case: the divider is shown, and each button gets its own half-rounded
        // background.
        if (!StringUtils.isEmpty(mLeftBtnContent)) {
            mLeftBtn.setVisibility(View.VISIBLE);
            mDialogLine.setVisibility(View.VISIBLE);
            mLeftBtn.setText(mLeftBtnContent);
            mLeftBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_selecter_dialog_btn_left));
            // 单个按钮的一半的圆角
            mRightBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_selecter_dialog_btn_right));
        } else {
            mLeftBtn.setVisibility(View.GONE);
            mDialogLine.setVisibility(View.GONE);
            // 单个按钮较高圆角
            mRightBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_selecter_dialog_btn));
        }

        mRightBtn.setVisibility(View.VISIBLE);
        // The right button is always shown; an empty or null text falls back to the default
        // confirm label.
        mRightBtn.setText(StringUtils.isEmpty(mRightBtnContent) ? "确认" : mRightBtnContent);

        // Applies Dialog's cancelable flag. Together with onBackPressed, the back key closes the
        // dialog only when this flag and mIsOutCancelable are both true.
        setCancelable(mIsCancelable);

        if (mRadius != -1) {
            // mutate() gives this dialog its own drawable state, so the new radius does not change
            // other views that share the resource. The cast requires the container's background to
            // be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) mDialogContainer.getBackground().mutate();
            drawable.setCornerRadius(mRadius);
        }
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, which creates
        // mRootView and the window content.
        super.show();
        Window dialogWindow = getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives a width of 853 px, since 1080 × 0.79 = 853.2
        // is truncated.
        lp.width = (int) ((double) display.getWidth() * 0.79);

        dialogWindow.setGravity(Gravity.CENTER);
        resetHeight(lp, dialogWindow);
    }

    /**
     * The cap can only be computed after layout, when the real view heights are known, so it runs
     * inside a layout-change listener rather than directly in show.
     */
    private void resetHeight(final WindowManager.LayoutParams params, final Window dialogWindow) {
        mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight();
                // Example: with a cap of 1200, title height 60, button height 150, no root padding
                // and title margins of 20 each, a dialog measured at 1400 gets a scroll height of
                // 1200 − 60 − 150 − 0 − 20 − 20 = 950.
                if (height > mMaxDialogHeight) {

                    int rootPaddingTop = mRootView.getPaddingTop();

                    LinearLayout.LayoutParams mTitleLP = (LinearLayout.LayoutParams) mTitleTv.getLayoutParams();
                    int titleMarginTop = mTitleLP.topMargin;
                    int titleMarginBottom = mTitleLP.bottomMargin;

                    int titleHeight = mTitleTv.getHeight();
                    int btnHeight = mRightBtn.getHeight();
                    Log.e("setMaxHeight", height + " /  / titleHeight" + titleHeight + " btnHeight = " + btnHeight + "  mMaxDialogHeight = " + mMaxDialogHeight);
                    Log.e("setMaxHeight", "rootPaddingTop =" + rootPaddingTop + " /  / titleMarginTop = " + titleMarginTop + " titleMarginBottom = " + titleMarginBottom);

                    if (mTitleTv.getVisibility() == View.VISIBLE) {
                        mContentScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mMaxDialogHeight - titleHeight - btnHeight - rootPaddingTop - titleMarginTop - titleMarginBottom));
                    } else {
                        // Without a visible title, its margins are not subtracted; the title
                        // height is still subtracted.
                        mContentScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mMaxDialogHeight - titleHeight - btnHeight - rootPaddingTop));
                    }
                    // setAttributes pushes this height together with the width that show wrote
                    // into the same params object.
                    params.height = mMaxDialogHeight;
                    dialogWindow.setAttributes(params);
                    // Content alignment is applied again after the scroll view's layout params are
                    // replaced.
                    setGravity();
                }
            }
        });
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setContentAlign(int align) {
        this.mContentAlign = align;
    }

    /**
     * Collects settings and copies them into a new dialog on each show call. isCancelable and
     * isOutCancelable default to false here and are always passed on, so a Builder dialog ignores
     * the back key unless setCancelable and setOutCancelable are both called with true.
     */
    public static class Builder {
        private LPCommonDialogListener listener;
        private CharSequence title;
        private CharSequence content;
        private CharSequence leftBtnText;
        private CharSequence rightBtnText;
        private boolean isCancelable;
        private boolean isOutCancelable;
        private boolean isClickAutoDismiss = true;
        private int radius = -1;
        private DialogInterface.OnDismissListener dismissListener;
        private Object dataInfo;
        private int contentAlign = 0;

        public LPTenoCommonDialog.Builder setCancelable(boolean isCanCancel) {
            isCancelable = isCanCancel;
            return this;
        }

        public LPTenoCommonDialog.Builder setContentAlign(int contentAlign) {
            this.contentAlign = contentAlign;
            return this;
        }


        public LPTenoCommonDialog.Builder setClickAutoDismiss(boolean clickAutoDismiss) {
            isClickAutoDismiss = clickAutoDismiss;
            return this;
        }

        public LPTenoCommonDialog.Builder setExposureDataInfo(Object dataInfo) {
            this.dataInfo = dataInfo;
            return this;
        }

        public LPTenoCommonDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public LPTenoCommonDialog.Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public LPTenoCommonDialog.Builder setOutCancelable(boolean isCanCancel) {
            isOutCancelable = isCanCancel;
            return this;
        }

        public LPTenoCommonDialog.Builder setLeftBtnText(CharSequence leftText) {
            this.leftBtnText = leftText;
            return this;
        }

        public LPTenoCommonDialog.Builder setRightBtnText(CharSequence rightText) {
            this.rightBtnText = rightText;
            return this;
        }

        public LPTenoCommonDialog.Builder setListener(LPCommonDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public LPTenoCommonDialog show(Activity activity) {
            return show(activity, null);
        }

        /**
         * A null or empty tag uses the plain show(); any other tag goes to the base class
         * show(tag). The data info is passed on only when it is not null.
         */
        public LPTenoCommonDialog show(Activity activity, String tag) {
            LPTenoCommonDialog dialog = new LPTenoCommonDialog(activity);
            dialog.setListener(listener);
            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setLeftBtnContent(leftBtnText);
            dialog.setRightBtnContent(rightBtnText);
            dialog.setCancel(isCancelable);
            dialog.setIsOutCancelable(isOutCancelable);
            dialog.setOnDismissListener(dismissListener);
            dialog.setRadius(radius);
            dialog.setContentAlign(contentAlign);
            dialog.setIsClickAutoDismiss(isClickAutoDismiss);
            if (dataInfo != null) {
                dialog.setDataInfo(dataInfo);
            }

            if (TextUtils.isEmpty(tag)) {
                dialog.show();
            } else {
                dialog.show(tag);
            }
            return dialog;
        }
    }

    public void setCancel(boolean isCanCancel) {
        this.mIsCancelable = isCanCancel;
    }

    public void setListener(LPCommonDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the text for the layout's title view and does not call super, so the window's own
     * title is not set.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public void setContent(CharSequence content) {
        this.mContent = content;
    }

    public void setLeftBtnContent(CharSequence leftBtnContent) {
        this.mLeftBtnContent = leftBtnContent;
    }

    public void setRightBtnContent(CharSequence rightBtnContent) {
        this.mRightBtnContent = rightBtnContent;
    }

    public void setIsOutCancelable(boolean isOutCancelable) {
        this.mIsOutCancelable = isOutCancelable;
    }

    public void setIsClickAutoDismiss(boolean isClickAutoDismiss) {
        this.mIsClickAutoDismiss = isClickAutoDismiss;
    }

    /**
     * Clicks from views other than the two buttons are ignored. With no listener set, a button
     * click neither calls back nor dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any exception from this call is swallowed, so the button handling below still runs.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.lp_dialog_left_btn) {
            if (mListener != null) {
                mListener.onLeftBtnClick(this);
                // When auto-dismiss is off, the listener has to dismiss the dialog itself.
                if (mIsClickAutoDismiss) {
                    dismiss();
                }
            }
        } else if (v.getId() == R.id.lp_dialog_right_btn) {
            if (mListener != null) {
                mListener.onRightBtnClick(this);
                if (mIsClickAutoDismiss) {
                    dismiss();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        // Keeping this flag in step matters because onBackPressed reads it to decide whether the
        // back key can close the dialog.
        this.mIsOutCancelable = isCanceledOnTouchOutside;
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored unless mIsOutCancelable is true; super then closes the dialog
        // only if it is cancelable.
        if (mIsOutCancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mTotalHeight = 0;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Maps 0 to title, 1 to content, 2 to left button and 3 to right button; any other index
     * returns null, as do all four before the first show.
     */
    public View findViewByComponent(int index) {
        switch (index) {
            case 0:
                return mTitleTv;
            case 1:
                return mContentTv;
            case 2:
                return mLeftBtn;
            case 3:
                return mRightBtn;
            default:
                return null;
        }
    }
}
