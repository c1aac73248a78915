/*
 * Builds a dialog with a title area, a content area and two bottom buttons, and sizes it to the
 * screen. initView looks up the views, inflates the subclass title layout and either a content
 * layout or the builder's content view, then posts reLayout. reLayout caps the content height at a
 * share of the screen height and shows a shadow when the content is clipped. initParam labels the
 * buttons from the builder, and onClick sends each tap to a builder listener or to an overridable
 * default that dismisses.
 */
package com.calrero.widget.basedialogfragment.core;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.R;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public abstract class LPDialogSeriesOne<T extends SeriesOneBuilder> extends LPBaseDialogFragment<T> implements View.OnClickListener {

    protected FrameLayout flContent;
    protected LinearLayout llContentParent;
    protected LinearLayout llBottomParent;
    protected LinearLayout llTitleParent;
    protected LinearLayout llRoot;
    protected CustomButton bottomLeftBtn, bottomRightBtn;
    protected View shadowView;

    /**
     * When true, the shadow stays hidden even when reLayout clips the content.
     */
    protected boolean noShadowView;

    /**
     * Share of screen height the dialog may use; setMaxHeightRadio keeps it within (0, 1] through
     * checkRadio.
     */
    private float maxHeightRadio = 0.75f;

    @Override
    protected int onLayoutId() {
        return R.layout.layout_lp_base_dialog_series_one;
    }

    @Override
    protected void initView() {
        llRoot = (LinearLayout) findView(R.id.ll_root);
        initBottomView();
        initTitleAndContentView();
        reLayout();
    }

    @Override
    protected void initParam() {
        bottomRightBtn.setText(builder.getBottomRightBtnContent());
        if (builder.isOneBtn()) {
            bottomLeftBtn.setVisibility(View.GONE);
        } else {
            bottomLeftBtn.setText(builder.getBottomLeftBtnContent());
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return new BaseDialogConfig().setLocation(3);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the dispatch, and an exception from the analytics hook
        // is ignored so the tap is still handled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // The click code is sent before the handler, so it is recorded even if the handler
        // dismisses. A listener set on the builder replaces the default method, which dismisses.
        if (R.id.btn_left == v.getId()) {
            sendBottomLeftClickCode();
            if (builder.getBottomLeftBtnClickListener() != null) {
                builder.getBottomLeftBtnClickListener().OnBtnClick(this, v);
            } else {
                onBottomLeftBtnClick(this, v);
            }
        } else if (R.id.btn_right == v.getId()) {
            sendBottomRightClickCode();
            if (builder.getBottomRightBtnClickListener() != null) {
                builder.getBottomRightBtnClickListener().OnBtnClick(this, v);
            } else {
                onBottomRightBtnClick(this, v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendBottomLeftClickCode() {
        sendClickCode(builder.getBottomLeftBtnClickCode());
    }

    private void sendBottomRightClickCode() {
        sendClickCode(builder.getBottomRightBtnClickCode());
    }

    private void initBottomView() {
        llBottomParent = (LinearLayout) findView(R.id.ll_bottom);

        bottomLeftBtn = (CustomButton) findView(R.id.btn_left);
        bottomRightBtn = (CustomButton) findView(R.id.btn_right);

        bottomLeftBtn.setOnClickListener(this);
        bottomRightBtn.setOnClickListener(this);
    }

    private void initTitleAndContentView() {
        flContent = (FrameLayout) findView(R.id.fl_content);
        shadowView = (View) findView(R.id.view_shadow);
        llTitleParent = (LinearLayout) findView(R.id.ll_title);
        llContentParent = (LinearLayout) findView(R.id.ll_content);

        // Clearing first stops a repeated init from adding a second copy of the title.
        llTitleParent.removeAllViews();
        inflater.inflate(onTitleViewLayoutId(), llTitleParent);

        llContentParent.removeAllViews();
        // A positive layout id from the subclass wins over the builder's content view; with
        // neither, the content area is hidden.
        int contentViewLayoutId = onContentViewLayoutId();
        if (contentViewLayoutId <= 0) {
            if (builder.getContentView() == null) {
                llContentParent.setVisibility(View.GONE);
                resetTitleViewBottomMargin();
            } else {
                llContentParent.setVisibility(View.VISIBLE);
                llContentParent.addView(builder.getContentView());
            }
        } else {
            llContentParent.setVisibility(View.VISIBLE);
            inflater.inflate(contentViewLayoutId, llContentParent);
        }
    }

    /***
     * 点击Btn_left后触发的方法。
     * 请注意:该方法是实现类默认实现的，即该按钮的默认事件是{@link #safeDismiss()}。
     * 如果设置了{@link SeriesOneBuilder#getBottomLeftBtnClickListener()}，则不会进入该方法。
     *
     * @param dialog
     * @param btn
     */
    protected void onBottomLeftBtnClick(DialogFragment dialog, View btn) {
        safeDismiss();
    }

    /***
     * 点击Btn_right后触发的方法。
     * 请注意:该方法是实现类默认实现的，即该按钮的默认事件是{@link #safeDismiss()}。
     * 如果设置了{@link SeriesOneBuilder#getBottomRightBtnClickListener()}，则不会进入该方法。
     *
     * @param dialog
     * @param btn
     */
    protected void onBottomRightBtnClick(DialogFragment dialog, View btn) {
        safeDismiss();
    }

    /**
     * Posted so it runs after the current layout; it sets a 42 dp top margin on the bottom area
     * when there is no content.
     */
    private void resetTitleViewBottomMargin() {
        llBottomParent.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams llTitleViewLp = (LinearLayout.LayoutParams) llBottomParent.getLayoutParams();
                llTitleViewLp.topMargin = dp2px(42);
                llBottomParent.setLayoutParams(llTitleViewLp);
            }
        });
    }

    protected abstract int onTitleViewLayoutId();

    /**
     * Any value <= 0, such as this -1, means no layout, so the builder's content view is used
     * instead.
     */
    protected int onContentViewLayoutId() {
        return -1;
    }

    /**
     * 内容区域最大高度占窗体高度的百分比，范围为:0-1
     * 当发生变化时需重新设置最大布局，因此会调用{@link #reLayout()}
     *
     * @param maxHeightRadio
     */
    public void setMaxHeightRadio(float maxHeightRadio) {
        // Needs llRoot, so it works only after initView has run; the new ratio takes effect in the
        // posted reLayout.
        this.maxHeightRadio = maxHeightRadio;
        checkRadio();
        reLayout();
    }

    /**
     * Clamps the ratio: -0.2 becomes the 0.75 default, 1.5 becomes 1, and 0.5 stays.
     */
    private void checkRadio() {
        if (maxHeightRadio <= 0) {
            maxHeightRadio = 0.75f;
        }

        if (maxHeightRadio >= 1) {
            maxHeightRadio = 1;
        }
    }

    protected void reLayout() {
        // Posted so the heights read below come from laid-out views instead of zero; the pass is
        // skipped if there is no host activity or no layout params.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                if (hostActivity == null) {
                    return;
                }
                LinearLayout.LayoutParams llBottomLp = (LinearLayout.LayoutParams) llBottomParent.getLayoutParams();
                FrameLayout.LayoutParams llContentLp = (FrameLayout.LayoutParams) llContentParent.getLayoutParams();
                if (llBottomLp == null || llContentLp == null) {
                    return;
                }
                DisplayMetrics displayMetrics = hostActivity.getResources().getDisplayMetrics();
                int maxWidth = displayMetrics.widthPixels;
                int maxHeight = (int) (displayMetrics.heightPixels * maxHeightRadio);

                // The minimum root height is this share of screen width; for example, 1080 px wide
                // gives 668 px.
                int defaultHeight = (int) (maxWidth * 0.61866665f);

                llRoot.setMinimumHeight(defaultHeight);
                int showContentHeight = llContentParent.getHeight();
                // Example: a 1920 px screen at ratio 0.75 gives maxHeight 1440; with a 200 px
                // title, dp2px(50) = 150 and bottom margins 0 and 96, the content may reach 1440 -
                // 200 - 150 - 96 = 994 px.
                int maxContentHeight = maxHeight - llTitleParent.getHeight() - dp2px(50) //留出上下间距
                        - llBottomLp.bottomMargin - llBottomLp.topMargin;

                shadowView.setVisibility(View.GONE);
                // Taller content is cut to the cap, the shadow appears and the gap above the
                // buttons shrinks to 18 dp. Otherwise the content keeps its measured height and
                // the gap is 32 dp.
                if (showContentHeight > maxContentHeight) {
                    if (!noShadowView) {
                        shadowView.setVisibility(View.VISIBLE);
                    }

                    llContentLp.height = maxContentHeight;
                    llContentParent.setLayoutParams(llContentLp);

                    llBottomLp.topMargin = dp2px(18);
                    llBottomParent.setLayoutParams(llBottomLp);
                } else {
                    llContentLp.height = showContentHeight;
                    llContentParent.setLayoutParams(llContentLp);

                    llBottomLp.topMargin = dp2px(32);
                    llBottomParent.setLayoutParams(llBottomLp);
                }

            }
        });
    }
}
