package com.calrero.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrero.widget.R;
import com.ellaria.analytics.view.AutoTlogRelativeLayout;

/**
 * Title bar with optional left, middle and right parts placed in a RelativeLayout. Subclasses
 * supply default sizes and receive overflow reports; all sizes are in pixels.
 */
public abstract class BaseTitleBar extends AutoTlogRelativeLayout {

    /** 内部控件结构的config */
    private OnTitleBarStructureConfig titleBarStructureConfig;
    /** 左侧view部分 */
    protected View leftRootView;
    /** 中间view部分 */
    protected View middleRootView;
    /** 右侧view部分 */
    protected View rightRootView;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        //默认值
        OnTitleBarStructureConfig defaultConfig = onDefaultTitleBarStructureConfig();
        //检查用户是否有设置
        float leftPartMaxWidth = typedArray.getDimension(R.styleable.BaseTitleBar_leftPartMaxWidth, defaultConfig == null ? 0 : defaultConfig.leftRootViewMaxWidth);
        float leftPartLeftMargin = typedArray.getDimension(R.styleable.BaseTitleBar_leftPartLeftMargin, defaultConfig == null ? 0 : defaultConfig.leftRootViewLeftMargin);
        float middlePartLeftMargin = typedArray.getDimension(R.styleable.BaseTitleBar_middlePartLeftMargin, defaultConfig == null ? 0 : defaultConfig.middleRootViewLeftMargin);
        float middlePartRightMargin = typedArray.getDimension(R.styleable.BaseTitleBar_middlePartRightMargin, defaultConfig == null ? 0 : defaultConfig.middleRootViewRightMargin);
        float rightPartMaxWidth = typedArray.getDimension(R.styleable.BaseTitleBar_rightPartMaxWidth, defaultConfig == null ? 0 : defaultConfig.rightRootViewMaxWidth);
        float rightPartRightMargin = typedArray.getDimension(R.styleable.BaseTitleBar_rightPartRightMargin, defaultConfig == null ? 0 : defaultConfig.rightRootViewRightMargin);

        titleBarStructureConfig = new OnTitleBarStructureConfig();
        titleBarStructureConfig.leftRootViewMaxWidth = (int) leftPartMaxWidth;
        titleBarStructureConfig.leftRootViewLeftMargin = (int) leftPartLeftMargin;
        titleBarStructureConfig.middleRootViewLeftMargin = (int) middlePartLeftMargin;
        titleBarStructureConfig.middleRootViewRightMargin = (int) middlePartRightMargin;
        titleBarStructureConfig.rightRootViewMaxWidth = (int) rightPartMaxWidth;
        titleBarStructureConfig.rightRootViewRightMargin = (int) rightPartRightMargin;

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views a subclass assigned to the fields before inflation finished are attached here with
        // config-derived params; null fields are skipped.
        addChildView();
    }

    protected void addChildView() {
        setLeftRootView(this.leftRootView);
        setMiddleRootView(this.middleRootView);
        setRightRootView(this.rightRootView);
    }

    /**
     * 用于设置左侧view部分，如icon，文字等
     *
     * @param layoutId
     */
    public void setLeftRootView(int layoutId) {
        // inflateView does not attach, so the view has no parent until addView below.
        View inflateView = inflateView(layoutId, this);
        setLeftRootView(inflateView);
    }

    public void setLeftRootView(View leftRootView) {
        if (leftRootView != null) {
            // The left and middle setters remove the previous view first, so a second call replaces
            // it. The right setter keeps an earlier right view beside the new one (callers add a
            // button next to the submit text); it only avoids adding the same view twice.
            removeView(this.leftRootView);
            addView(leftRootView, onLeftViewLayoutParams());
            this.leftRootView = leftRootView;
        }
    }

    /**
     * 用于设置中间view部分
     *
     * @param layoutId
     */
    public void setMiddleRootView(int layoutId) {
        View inflateView = inflateView(layoutId, this);
        setMiddleRootView(inflateView);
    }

    /**
     * 用于设置中间view部分
     *
     * @param middleRootView
     */
    public void setMiddleRootView(View middleRootView) {
        if (middleRootView != null) {
            removeView(this.middleRootView);
            addView(middleRootView, onMiddleViewLayoutParams());
            this.middleRootView = middleRootView;
        }
    }

    /**
     * 用于设置右侧view部分，如icon，文字等
     *
     * @param layoutId
     */
    public void setRightRootView(int layoutId) {
        View inflateView = inflateView(layoutId, this);
        setRightRootView(inflateView);
    }

    public void setRightRootView(View rightRootView) {
        if (rightRootView != null) {
            removeView(rightRootView);
            addView(rightRootView, onRightViewLayoutParams());
            this.rightRootView = rightRootView;
        }
    }

    private LayoutParams onLeftViewLayoutParams() {
        LayoutParams layoutParams = provideBaseLayoutParams();
        layoutParams.leftMargin = titleBarStructureConfig.leftRootViewLeftMargin;
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);
        return layoutParams;
    }

    private LayoutParams onMiddleViewLayoutParams() {
        LayoutParams layoutParams = provideBaseLayoutParams();
        // Centered on the whole bar regardless of the side parts. Config margins are not set here;
        // only setTitleBarStructureConfig writes them onto these params.
        layoutParams.addRule(CENTER_IN_PARENT);
        return layoutParams;
    }

    private LayoutParams onRightViewLayoutParams() {
        LayoutParams layoutParams = provideBaseLayoutParams();
        layoutParams.rightMargin = titleBarStructureConfig.rightRootViewRightMargin;
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        return layoutParams;
    }

    private LayoutParams provideBaseLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children are placed, so it reads this pass's widths. setLayoutParams
        // requests another layout, so any narrowing shows on the next pass.
        reLayoutChild();
    }

    private void reLayoutChild() {
        int selfWidth = getWidth();

        // Each side is capped by the larger of the two maxima, not by its own. When neither is set
        // this is 0, so side parts count only their margins in the totals and in midMaxWidth.
        int maxSideWidth = Math.max(titleBarStructureConfig.leftRootViewMaxWidth, titleBarStructureConfig
                .rightRootViewMaxWidth);

        int leftTotalMeasureWidth = 0;
        if (leftRootView != null) {
            //左边控件的宽度(不超过两侧最大宽度中的较大值)加上左边距
            leftTotalMeasureWidth = Math.min(leftRootView.getWidth(), maxSideWidth)
                    + titleBarStructureConfig.leftRootViewLeftMargin;
        }

        int midTotalMeasureWidth = 0;
        if (middleRootView != null) {
            midTotalMeasureWidth = middleRootView.getWidth() + titleBarStructureConfig.middleRootViewLeftMargin +
                    titleBarStructureConfig.middleRootViewRightMargin;
        }

        int rightTotalMeasureWidth = 0;
        if (rightRootView != null) {
            rightTotalMeasureWidth = Math.min(rightRootView.getWidth(), maxSideWidth)
                    + titleBarStructureConfig.rightRootViewRightMargin;
        }

        // Used only for the overflow report. It holds this pass's middle width, taken before the
        // clamping below.
        int viewTotalMeasureWidth = leftTotalMeasureWidth + midTotalMeasureWidth + rightTotalMeasureWidth;

        LayoutParams layoutParams;
        if (leftRootView != null) {
            //当左右宽度最大值都未设置时，不处理
            //根据实际的宽度设置
            layoutParams = (LayoutParams) leftRootView.getLayoutParams();
            // Clamping fixes the width at the maximum; it is not set back to wrap_content if the
            // content later gets narrower. A max of 0 disables the clamp.
            if (titleBarStructureConfig.leftRootViewMaxWidth > 0 && leftRootView.getWidth() > titleBarStructureConfig
                    .leftRootViewMaxWidth) {
                layoutParams.width = titleBarStructureConfig.leftRootViewMaxWidth;
                leftRootView.setLayoutParams(layoutParams);
            }
        }

        if (rightRootView != null) {
            //当左右宽度最大值都未设置时，不处理
            //根据实际的宽度设置
            layoutParams = (LayoutParams) rightRootView.getLayoutParams();
            if (titleBarStructureConfig.rightRootViewMaxWidth > 0 && rightRootView.getWidth() > titleBarStructureConfig
                    .rightRootViewMaxWidth) {
                layoutParams.width = titleBarStructureConfig.rightRootViewMaxWidth;
                rightRootView.setLayoutParams(layoutParams);
            }
        }

        // Room left for the middle part. It is centered, so both sides count as the wider one. E.g.
        // width 1080, left 200+30, right 150+30, middle margins 20+20: 1080-2*230-40 = 580. It does
        // not go below 0 when the sides are wide.
        int midMaxWidth = Math.max(0, selfWidth - 2 * Math.max(leftTotalMeasureWidth, rightTotalMeasureWidth)
                - titleBarStructureConfig.middleRootViewLeftMargin - titleBarStructureConfig.middleRootViewRightMargin);

        if (middleRootView != null && middleRootView.getWidth() > midMaxWidth) {
            layoutParams = (LayoutParams) middleRootView.getLayoutParams();
            layoutParams.width = midMaxWidth;
            middleRootView.setLayoutParams(layoutParams);
        }

        //检查布局是否超过定义，超过定义返回提示
        if (viewTotalMeasureWidth > selfWidth) {
            onUIException(new UIException("布局存在问题，会有控件显示不全或重叠，请处理"));
        }
    }

    /**
     * Inflate view.
     *
     * @param resource  the resource
     * @param container the container
     *
     * @return the view
     */
    public View inflateView(int resource, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(resource, container, false);
        return view;
    }

    /**
     * 获取默认的
     *
     * @return 默认的titleBar结构的config
     */
    protected abstract OnTitleBarStructureConfig onDefaultTitleBarStructureConfig();

    /**
     * 当UI部分出现元素重合或某些view的展现不符合预期时，通过回调传入异常的形式提示
     *
     * @param exception
     */
    protected abstract void onUIException(UIException exception);

    /**
     * The constructor is package-private, so only this package creates it. It is passed to
     * onUIException rather than thrown.
     */
    public static class UIException extends Exception {

        UIException(String msg) {
            super(msg);
        }
    }

    /**
     * Plain pixel values. The fields are private but read directly by the enclosing class; setters
     * return this for chaining.
     */
    public static class OnTitleBarStructureConfig {

        private int leftRootViewLeftMargin;
        private int leftRootViewMaxWidth;
        private int middleRootViewLeftMargin;
        private int middleRootViewRightMargin;
        private int rightRootViewRightMargin;
        private int rightRootViewMaxWidth;

        public OnTitleBarStructureConfig setLeftRootViewLeftMargin(int leftRootViewLeftMargin) {
            this.leftRootViewLeftMargin = leftRootViewLeftMargin;
            return this;
        }

        public OnTitleBarStructureConfig setLeftRootViewMaxWidth(int leftRootViewMaxWidth) {
            this.leftRootViewMaxWidth = leftRootViewMaxWidth;
            return this;
        }

        public OnTitleBarStructureConfig setMiddleRootViewLeftMargin(int middleRootViewLeftMargin) {
            this.middleRootViewLeftMargin = middleRootViewLeftMargin;
            return this;
        }

        public OnTitleBarStructureConfig setMiddleRootViewRightMargin(int middleRootViewRightMargin) {
            this.middleRootViewRightMargin = middleRootViewRightMargin;
            return this;
        }

        public OnTitleBarStructureConfig setRightRootViewRightMargin(int rightRootViewRightMargin) {
            this.rightRootViewRightMargin = rightRootViewRightMargin;
            return this;
        }

        public OnTitleBarStructureConfig setRightRootViewMaxWidth(int rightRootViewMaxWidth) {
            this.rightRootViewMaxWidth = rightRootViewMaxWidth;
            return this;
        }
    }

    /**
     * Call this method when you changed the {@link #titleBarStructureConfig}
     * so that the layout of title bar can be updated
     *
     * @param titleBarStructureConfig
     */
    public void setTitleBarStructureConfig(OnTitleBarStructureConfig titleBarStructureConfig) {
        // The reference is kept, not copied, so later changes to the passed object reach this bar
        // on its next layout. Margins are written onto existing params here; max widths act only
        // in reLayoutChild, after requestLayout.
        this.titleBarStructureConfig = titleBarStructureConfig;
        if (leftRootView != null) {
            LayoutParams layoutParams = (LayoutParams) leftRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = titleBarStructureConfig.leftRootViewLeftMargin;
            }
        }
        if (middleRootView != null) {
            LayoutParams layoutParams = (LayoutParams) middleRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = titleBarStructureConfig.middleRootViewLeftMargin;
                layoutParams.rightMargin = titleBarStructureConfig.middleRootViewRightMargin;
            }
        }
        if (rightRootView != null) {
            LayoutParams layoutParams = (LayoutParams) rightRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.rightMargin = titleBarStructureConfig.rightRootViewRightMargin;
            }
        }
        requestLayout();
    }

    /**
     * Call this method when you changed the {@link OnTitleBarStructureConfig#leftRootViewLeftMargin}
     * so that the layout of title bar can be updated
     *
     * @param leftRootViewLeftMargin
     */
    public void setLeftRootViewLeftMargin(int leftRootViewLeftMargin) {
        // Edits the current config in place, which may be an object a caller passed earlier, then
        // reapplies it.
        titleBarStructureConfig.leftRootViewLeftMargin = leftRootViewLeftMargin;
        setTitleBarStructureConfig(titleBarStructureConfig);
    }

    /**
     * Call this method when you changed the {@link OnTitleBarStructureConfig#leftRootViewMaxWidth}
     * so that the layout of title bar can be updated
     *
     * @param leftRootViewMaxWidth
     */
    public void setLeftRootViewMaxWidth(int leftRootViewMaxWidth) {
        titleBarStructureConfig.leftRootViewMaxWidth = leftRootViewMaxWidth;
        setTitleBarStructureConfig(titleBarStructureConfig);
    }

    /**
     * Call this method when you changed the {@link OnTitleBarStructureConfig#middleRootViewLeftMargin}
     * so that the layout of title bar can be updated
     *
     * @param middleRootViewLeftMargin
     */
    public void setMiddleRootViewLeftMargin(int middleRootViewLeftMargin) {
        titleBarStructureConfig.middleRootViewLeftMargin = middleRootViewLeftMargin;
        setTitleBarStructureConfig(titleBarStructureConfig);
    }

    /**
     * Call this method when you changed the {@link OnTitleBarStructureConfig#middleRootViewRightMargin}
     * so that the layout of title bar can be updated
     *
     * @param middleRootViewRightMargin
     */
    public void setMiddleRootViewRightMargin(int middleRootViewRightMargin) {
        titleBarStructureConfig.middleRootViewRightMargin = middleRootViewRightMargin;
        setTitleBarStructureConfig(titleBarStructureConfig);
    }

    /**
     * Call this method when you changed the {@link OnTitleBarStructureConfig#rightRootViewRightMargin}
     * so that the layout of title bar can be updated
     *
     * @param rightRootViewRightMargin
     */
    public void setRightRootViewRightMargin(int rightRootViewRightMargin) {
        titleBarStructureConfig.rightRootViewRightMargin = rightRootViewRightMargin;
        setTitleBarStructureConfig(titleBarStructureConfig);
    }

    /**
     * Call this method when you changed the {@link OnTitleBarStructureConfig#rightRootViewMaxWidth}
     * so that the layout of title bar can be updated
     *
     * @param rightRootViewMaxWidth
     */
    public void setRightRootViewMaxWidth(int rightRootViewMaxWidth) {
        titleBarStructureConfig.rightRootViewMaxWidth = rightRootViewMaxWidth;
        setTitleBarStructureConfig(titleBarStructureConfig);
    }

    /**
     * Call this method when you want to set the width of {@link #leftRootView} by yourself
     *
     * @param leftRootViewWidth
     */
    public void setLeftRootViewWidth(int leftRootViewWidth) {
        if (leftRootView != null) {
            LayoutParams layoutParams = (LayoutParams) leftRootView.getLayoutParams();
            if (layoutParams != null) {
                // There is no requestLayout here, so the width applies at the next layout, where
                // reLayoutChild may clamp it again.
                layoutParams.width = leftRootViewWidth;
            }
        }
    }

    /**
     * Call this method when you want to set the width of {@link #middleRootView} by yourself
     *
     * @param middleRootViewWidth
     */
    public void setMiddleRootViewWidth(int middleRootViewWidth) {
        if (middleRootView != null) {
            LayoutParams layoutParams = (LayoutParams) middleRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = middleRootViewWidth;
            }
        }
    }

    /**
     * Call this method when you want to set the width of {@link #rightRootView} by yourself
     *
     * @param rightRootViewWidth
     */
    public void setRightRootViewWidth(int rightRootViewWidth) {
        if (rightRootView != null) {
            LayoutParams layoutParams = (LayoutParams) rightRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = rightRootViewWidth;
            }
        }
    }

    /**
     * Get left root view.
     *
     * @return the view
     */
    public View getLeftRootView() {
        return leftRootView;
    }

    /**
     * Get middle root view.
     *
     * @return the view
     */
    public View getMiddleRootView() {
        return middleRootView;
    }

    /**
     * Get right root view.
     *
     * @return the view
     */
    public View getRightRootView() {
        return rightRootView;
    }

    /**
     * 将DP值转为PX值
     *
     * @param dp
     *
     * @return
     */
    public float dp2px(float dp) {
        // E.g. 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }
}
