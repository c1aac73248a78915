/*
 * A title bar view group that builds its own children in code: a left container holding a back
 * icon, a vertical center container with a title and an optional subtitle, a right container for
 * action views, and a one-pixel divider. Styled attributes are read once in the constructor into
 * fields, which then configure the children; later setters change the children directly. onMeasure
 * and onLayout give the center container the screen width minus twice the wider side container, so
 * the title stays centred, and shift everything down by the status bar height when that option is
 * on. Back-icon clicks go to a registered listener or else to the hosting activity, and layout,
 * visibility, detach and exposure calls are forwarded to an AutoTlogHelper.
 */
package com.calrero.widget.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.commtool.BarUtils;
import com.calrero.commtool.DeviceUtils;
import com.calrero.commtool.ResourceUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.view.AutoTlogView;

/**
 * The view is its own click listener only for the back icon; action views get separate listeners
 * in inflateAction.
 */
public class LPTitleBar extends ViewGroup implements View.OnClickListener, AutoTlogView {

    /**
     * Fallbacks used when the layout sets no attribute; the subtitle default is white at alpha 80
     * of 255, and the left and action defaults are color resource ids resolved in
     * initByAttributes.
     */
    private static final int default_background_color_value = Color.rgb(50, 60, 70);
    private static final int default_title_text_color_value = Color.rgb(255, 255, 255);
    private static final int default_sub_title_text_color_value = Color.argb(80, 255, 255, 255);
    private static final int default_left_text_color_value = R.color.lp_title_text_selector;
    private static final int default_action_text_color_value = R.color.lp_title_text_selector;
    private static final int default_left_text_res = R.string.action_empty;
    private static final int default_left_icon_drawable = R.drawable.icon_return_selector;

    // 标题中文字的最大宽度
    private final float MAX_PERCENT_TITLE = 0.5f;

    /**
     * Top offset added to every child in onLayout; stays 0 unless status bar matching is on and
     * DeviceUtils.isSDKHigh4_4() returns true.
     */
    private int mStatusBarHeight = 0;
    /**
     * Read once at construction; onMeasure and onLayout place the right and center containers
     * against this width rather than against the view's own width.
     */
    private int mScreenWidth;
    private ImageView mLeftImageView;
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    /**
     * Left inset of the left container; initParam sets it to dip2px(0), which is 0.
     */
    private int mSlideMargin;
    private LinearLayout mCenterLayout;
    /**
     * When set, it takes priority over the activity back handling in onClick.
     */
    private OnBackClickListener mOnBackClickListener;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;

    private String mTitleText;
    private String mSubTitleText;
    private String mLeftText;

    private float mTitleTextSize;
    private float mSubTitleTextSize;
    private float mActionTextSize;
    private float mLeftTextSize;
    private float mLeftDrawablePaddingSize;

    private int mTitleTextColor;
    private int mSubTitleTextColor;
    private int mActionTextColor;
    private int mLeftTextColor;
    private int mLeftTextDrawable;

    private int mOutPadding;
    /**
     * Extra pixels by which the right container is stretched leftward in onLayout: 35 dp when
     * lpWithMarginRight is true, otherwise 0.
     */
    private int mRightMargin;
    /**
     * Bar height in pixels without the status bar (48 dp), applied by onMeasure whenever the
     * height spec is not EXACTLY.
     */
    private int mHeight;

    private int mBackgroundColor;
    private View mDividerView;

    private boolean mMatchStatusBar;
    private boolean mWithMarginRight;
    private boolean mMarquee;

    /**
     * The view last added by setCustomTitleView, kept so it can be removed when replaced.
     */
    private View mCustomCenterView;

    /**
     * Receives this view's layout, visibility and detach events and holds the exposure state
     * behind the AutoTlogView methods.
     */
    private AutoTlogHelper helper = new AutoTlogHelper();

    public LPTitleBar(Context context) {
        this(context, null);
    }

    public LPTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Order matters: mRightMargin needs mWithMarginRight from the attributes, and initView needs
     * the sizes, colors and flags already read. At density 3.0 the 35 dp margin becomes 105 px.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initParam();
        initAttrs(attrs, defStyle);
        mRightMargin = dip2px(mWithMarginRight ? 35 : 0);
        initView(context);
        helper.setTargetView(this);
    }

    private void initParam() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mOutPadding = dip2px(8);
        mSlideMargin = dip2px(0);
        mHeight = dip2px(48);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        // Values resolve through the theme with defStyle as the default style attribute; the
        // TypedArray is recycled right after reading, so nothing may keep it.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPTitleBar, defStyle, 0);// 获取在布局文件中设置的值
        initByAttributes(a);
        a.recycle();
    }

    private void initByAttributes(TypedArray a) {
        mLeftText = a.getString(R.styleable.LPTitleBar_lpTbLeftText);
        mTitleText = a.getString(R.styleable.LPTitleBar_lpTbTitleText);
        mSubTitleText = a.getString(R.styleable.LPTitleBar_lpTbSubTitleText);

        // These locals shadow the size fields, hence the this. prefix below. getDimension returns
        // px for a set attribute and the bare number 16, 18 or 11 when unset, which is how
        // getTextSizeByWarp tells them apart.
        float mLeftTextSize = a.getDimension(R.styleable.LPTitleBar_lpTbLeftTextSize, 16);
        float mTitleSize = a.getDimension(R.styleable.LPTitleBar_lpTbTitleTextSize, 18);
        float mSubTitleSize = a.getDimension(R.styleable.LPTitleBar_lpTbSubTitleTextSize, 11);

        this.mLeftTextSize = getTextSizeByWarp(mLeftTextSize, 16);
        this.mTitleTextSize = getTextSizeByWarp(mTitleSize, 18);
        this.mSubTitleTextSize = getTextSizeByWarp(mSubTitleSize, 11);

        // Like the three sizes above, a size from the layout is read in px and passed on in sp.
        this.mActionTextSize = getTextSizeByWarp(a.getDimension(R.styleable.LPTitleBar_lpTbActionTextSize, 16), 16);
        // This padding is kept in px, without the sp conversion used for the text sizes.
        this.mLeftDrawablePaddingSize = a.getDimension(R.styleable.LPTitleBar_lpTbLeftTextDrawablePaddingSize, 10);

        mTitleTextColor = a.getColor(R.styleable.LPTitleBar_lpTbTitleTextColor, default_title_text_color_value);
        mSubTitleTextColor = a.getColor(R.styleable.LPTitleBar_lpTbSubTitleTextColor, default_sub_title_text_color_value);
        mLeftTextColor = a.getColor(R.styleable.LPTitleBar_lpTbLeftTextColor, getResources().getColor(default_left_text_color_value));
        mActionTextColor = a.getColor(R.styleable.LPTitleBar_lpTbActionTextColor, getResources().getColor(default_action_text_color_value));
        mBackgroundColor = a.getColor(R.styleable.LPTitleBar_lpTbBackgroundColor, default_background_color_value);
        mMatchStatusBar = a.getBoolean(R.styleable.LPTitleBar_lpTbMatchStatusBar, false);
        mMarquee = a.getBoolean(R.styleable.LPTitleBar_lpTbMarquee, false);
        mWithMarginRight = a.getBoolean(R.styleable.LPTitleBar_lpWithMarginRight, false);
        mLeftTextDrawable = a.getResourceId(R.styleable.LPTitleBar_lpTbLeftTextIcon, default_left_icon_drawable);
        // An unset or empty left text falls back to the action_empty string resource.
        if (TextUtils.isEmpty(mLeftText)) {
            mLeftText = getContext().getString(default_left_text_res);
        }
    }

    // 与默认值不同的尺寸按px处理并转换为sp
    private float getTextSizeByWarp(float textSize, int defaultValue) {
        // Example: an unset title attribute gives 18, returned unchanged and later passed to
        // setTextSize as sp; a set value of 54 px goes through SizeUtils.px2sp. A set value
        // resolving to exactly the default number of px is handled as unset.
        return textSize != defaultValue ? SizeUtils.px2sp(textSize) : defaultValue;
    }

    private void initView(Context context) {
        mLeftImageView = new ImageView(context);
        mCenterLayout = new LinearLayout(context);
        mLeftLayout = new LinearLayout(context);
        mRightLayout = new LinearLayout(context);
        mDividerView = new View(context);
        // Side containers wrap their content in width and fill the height that onMeasure gives
        // them.
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLeftImageView.setOnClickListener(this);
        // As a background, the icon's intrinsic size sets the wrap_content size of the ImageView.
        mLeftImageView.setBackgroundResource(mLeftTextDrawable);
        // add self views
        mTitleTextView = new TextView(context);
        mSubTitleTextView = new TextView(context);

        mCenterLayout.addView(mTitleTextView);
        mCenterLayout.addView(mSubTitleTextView);
        // Title sits above subtitle, both centred in the container.
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);

        mTitleTextView.setTextSize(mTitleTextSize);
        mTitleTextView.setSingleLine();
        mTitleTextView.setGravity(Gravity.CENTER);

        // Needs mTitleTextView created and mMarquee already read from the attributes.
        setUpTitleView();

        mTitleTextView.setTextColor(mTitleTextColor);
        mTitleTextView.setText(mTitleText);

        mSubTitleTextView.setTextSize(mSubTitleTextSize);
        mSubTitleTextView.setSingleLine();
        mSubTitleTextView.setGravity(Gravity.CENTER);
        mSubTitleTextView.setEllipsize(TruncateAt.END);
        mSubTitleTextView.setTextColor(mSubTitleTextColor);
        // Hidden by default so an absent subtitle takes no space and the title is centred alone.
        mSubTitleTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mSubTitleText)) {
            mSubTitleTextView.setVisibility(View.VISIBLE);
            mSubTitleTextView.setText(mSubTitleText);
        }

        //add all
        addView(mLeftLayout, vlp);
        addView(mCenterLayout);
        addView(mRightLayout, vlp);
        addView(mDividerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;

        mLeftLayout.addView(mLeftImageView, lp);

        //判断是否包含状态栏
        if (mMatchStatusBar) {
            if (DeviceUtils.isSDKHigh4_4()) {
                mStatusBarHeight = BarUtils.getStatusBarHeight(getContext());
            }
        }

        // Goes through the override below so mBackgroundColor matches what is drawn.
        setBackgroundColor(mBackgroundColor);
    }

    private void setUpTitleView() {
        // Marquee scrolls only while the TextView is selected, hence setSelected(true); -1 repeats
        // forever. The width cap is half the screen width, e.g. 1080 → 540 px, so a long title
        // scrolls inside that width.
        if (mMarquee) {
            mTitleTextView.setEllipsize(TruncateAt.MARQUEE);
            mTitleTextView.setMarqueeRepeatLimit(-1);
            mTitleTextView.setSelected(true);
            mTitleTextView.setMaxWidth((int) (ScreenUtils.getScreenWidth() * MAX_PERCENT_TITLE));
        } else {
            mTitleTextView.setEllipsize(TruncateAt.END);
        }
    }

    @Deprecated
    public void setMatchStatusBar(boolean match) {
        // Passing false leaves any previously read status bar height in place.
        this.mMatchStatusBar = match;
        if (match) {
            if (DeviceUtils.isSDKHigh4_4()) {
                mStatusBarHeight = BarUtils.getStatusBarHeight(getContext());
            }
        }
    }

    public void setMarquee(boolean mMarquee) {
        this.mMarquee = mMarquee;
        setUpTitleView();
    }

    /**
     * onMeasure uses mHeight only when the parent's height spec is not EXACTLY;
     * setMeasuredDimension here only changes the current measured height until the next measure
     * pass.
     */
    public void setHeight(int height) {
        this.mHeight = height;
        setMeasuredDimension(getMeasuredWidth(), mHeight);
    }

    public void setBackIconResource(int left) {
        this.mLeftTextDrawable = left;
        mLeftImageView.setBackgroundResource(left);
    }

    public void setLeftText(CharSequence leftText) {
    }

    public void setLeftText(int lefTextId) {
    }

    public void setLeftClickListener(OnClickListener onClickListener) {
    }

    /**
     * Setting the title hides the subtitle, so call setSubTitleText afterwards to show both.
     */
    public void setTitleText(CharSequence titleText) {
        mTitleTextView.setText(titleText);
        mSubTitleTextView.setVisibility(View.GONE);
    }

    public void setTitleLeftIcon(int resId) {
        Drawable drawable = ResourceUtils.getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleTextView.setCompoundDrawables(drawable, null, null, null);
        mTitleTextView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen._5dp));
    }

    public void setSubTitleText(CharSequence subTitleText) {
        mSubTitleTextView.setText(subTitleText);
        // Shows the subtitle even when the text is empty.
        mSubTitleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates, so this overload also hides the subtitle.
     */
    public void setTitleText(int titleId) {
        setTitleText(getResources().getString(titleId));
    }

    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        mTitleTextView.setTextSize(size);
    }

    public void setTitleBackground(int resId) {
        mTitleTextView.setBackgroundResource(resId);
    }

    public void setSubTitleColor(int color) {
        mSubTitleTextView.setTextColor(color);
    }

    public void setSubTitleSize(float size) {
        mSubTitleTextView.setTextSize(size);
    }

    /**
     * 设置自定义titlebar
     *
     * @param view 自定义视图，传null时恢复显示标题
     */
    public void setCustomTitleView(View view) {
        // Null shows the title text again and removes the custom view; subtitle visibility is left
        // as it is in both branches.
        if (view == null) {
            mTitleTextView.setVisibility(View.VISIBLE);
            if (mCustomCenterView != null) {
                mCenterLayout.removeView(mCustomCenterView);
            }
        } else {
            if (mCustomCenterView != null) {
                mCenterLayout.removeView(mCustomCenterView);
            }
            // Any earlier custom view has just been removed, so at most one custom view sits in
            // the container, below the title and subtitle.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mCustomCenterView = view;
            mCenterLayout.addView(mCustomCenterView, lp);
            mTitleTextView.setVisibility(View.GONE);
        }
    }

    public void setCenterClickListener(OnClickListener onClickListener) {
        mCenterLayout.setOnClickListener(onClickListener);
    }

    public void setDivider(Drawable drawable) {
        mDividerView.setBackgroundDrawable(drawable);
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        ViewGroup.LayoutParams lp = mDividerView.getLayoutParams();
        // The new height is read by measureChild on the next measure pass.
        lp.height = height;
    }

    public void setActionTextColor(int color) {
        // The argument is a color resource id resolved here; only text actions created by later
        // addAction calls use it.
        this.mActionTextColor = getResources().getColor(color);
    }

    /**
     * Interface definition for a callback to be invoked when a action is
     * clicked.
     */
    public static interface Action {

        /**
         * Empty or null text makes inflateAction build an image action from getDrawable; otherwise
         * a text action is built and getDrawable is not called.
         */
        String getText();

        /**
         * A drawable resource id passed to ResourceUtils.getDrawable.
         */
        int getDrawable();

        /**
         * Called from the action view's own click listener with that view.
         */
        void performAction(View view);
    }

    public void setOnTitleClickListener(OnClickListener onClickListener) {
        mTitleTextView.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        // Each enter is matched by one onClickEventExit on every return path; exceptions from the
        // analytics hook are swallowed so back handling still runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mLeftImageView == v) {
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onBackClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Without a listener, only a FragmentActivity context reacts; if onBackPressed throws
            // IllegalStateException the activity is finished instead.
            if (getContext() instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) getContext();
                try {
                    activity.onBackPressed();
                } catch (IllegalStateException e) {
                    activity.finish();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Interface definition for a callback to be invoked when the back icon is
     * clicked.
     */
    public static interface OnBackClickListener {

        /**
         * Registering one replaces the default back handling entirely.
         */
        public abstract void onBackClick(View view);

    }

    public View addAction(Action action) {
        // Index equal to the child count appends at the right end.
        return addAction(action, mRightLayout.getChildCount());
    }

    public View addAction(Action action, int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        View view = inflateAction(action);

        if (view instanceof TextView) {
            // Only text actions get a 15 dp right margin; image actions sit flush.
            lp.rightMargin = dip2px(15);
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        mRightLayout.addView(view, index, lp);

        return view;
    }

    public int getActionCount() {
        // The right container gets children only through addAction, so this counts added actions.
        return mRightLayout.getChildCount();
    }

    private View inflateAction(final Action action) {
        View view;

        if (TextUtils.isEmpty(action.getText())) {
            ImageView imageView = new ImageView(getContext());
            view = imageView;
            imageView.setImageDrawable(ResourceUtils.getDrawable(action.getDrawable()));
        } else {
            TextView textView = new TextView(getContext());
            view = textView;
            textView.setGravity(Gravity.CENTER);
            textView.setText(action.getText());
            textView.setTextSize(mActionTextSize);
            textView.setTextColor(mActionTextColor);
        }

        // Each view gets its own listener bound to its action, wrapped in the same instrumentation
        // pairing as onClick.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                action.performAction(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Non-EXACTLY height: children are measured at exactly mHeight and the bar reports mHeight
        // plus the status bar, e.g. 144 + 72 = 216 px at density 3. With EXACTLY, children get the
        // given height and the status bar height is added on top.
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int temp = heightMeasureSpec;
        if ((mode != MeasureSpec.EXACTLY)) {
            temp = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            totalHeight = mHeight + mStatusBarHeight;
        } else {
            totalHeight += mStatusBarHeight;
        }
        measureChild(mLeftLayout, widthMeasureSpec, temp);
        measureChild(mRightLayout, widthMeasureSpec, temp);
        // Example: screen 1080, left 150, right 90 gives 1080 − 2×150 = 780, leaving equal room on
        // both sides so the title stays centred.
        if (mLeftLayout.getMeasuredWidth() > mRightLayout.getMeasuredWidth()) {
            mCenterLayout.measure(
                    MeasureSpec.makeMeasureSpec(mScreenWidth - mLeftLayout.getMeasuredWidth() * 2, MeasureSpec.EXACTLY),
                    temp);
        } else {
            mCenterLayout.measure(
                    MeasureSpec.makeMeasureSpec(mScreenWidth - mRightLayout.getMeasuredWidth() * 2, MeasureSpec.EXACTLY),
                    temp);
        }
        // The divider is measured with its one-pixel params against the full width spec.
        measureChild(mDividerView, widthMeasureSpec, temp);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is pushed down by mStatusBarHeight, leaving that strip showing the bar's
        // background.
        mLeftLayout.layout(mSlideMargin, mStatusBarHeight, mLeftLayout.getMeasuredWidth() + mSlideMargin,
                mLeftLayout.getMeasuredHeight() + mStatusBarHeight);
        // The right container ends at the screen edge and starts mRightMargin further left: width
        // 90 and margin 105 give a left edge of 1080 − 195 = 885.
        mRightLayout.layout(mScreenWidth - mRightLayout.getMeasuredWidth() - mRightMargin, mStatusBarHeight,
                mScreenWidth, mRightLayout.getMeasuredHeight() + mStatusBarHeight);
        // Mirrors onMeasure: with left 150 wider than right 90 the center spans 150 to 930 on a
        // 1080 screen.
        if (mLeftLayout.getMeasuredWidth() > mRightLayout.getMeasuredWidth()) {
            mCenterLayout.layout(mLeftLayout.getMeasuredWidth(), mStatusBarHeight,
                    mScreenWidth - mLeftLayout.getMeasuredWidth(), getMeasuredHeight());
        } else {
            mCenterLayout.layout(mRightLayout.getMeasuredWidth(), mStatusBarHeight,
                    mScreenWidth - mRightLayout.getMeasuredWidth(), getMeasuredHeight());
        }
        // The divider sits at the bottom of the whole bar.
        mDividerView.layout(0, getMeasuredHeight() - mDividerView.getMeasuredHeight(), getMeasuredWidth(),
                getMeasuredHeight());
        // The helper is told after all children are placed.
        helper.onLayout(changed, l, t, r, b);
    }

    public static int dip2px(int dipValue) {
        // Uses the system display density, not this view's context; adding 0.5 before truncating
        // rounds to nearest, e.g. 35 dp at 2.625 gives 91.875 + 0.5 = 92.375 → 92.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void hideRightLayout() {
        if (mRightLayout != null) {
            // INVISIBLE still measures and lays out the container, so the center keeps its width
            // and the title does not shift.
            mRightLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        mOnBackClickListener = backClickListener;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Recorded so getBackgroundColor can return the color last set, including the one from
        // initView.
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Forwarded after the superclass handles the change.
        helper.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        helper.onDetachedFromWindow();
    }


    @Override
    public void enableExposure(long j) {
        // This and the exposure methods below only delegate to helper.
        helper.enableExposure(j);
    }

    @Override
    public void disableExposure() {
        helper.disableExposure();
    }

    @Override
    public void setExposureDataInfo(Object o) {
        helper.setExposureDataInfo(o);
    }

    @Override
    public Object getExposureDataInfo() {
        return helper.getExposureDataInfo();
    }

    @Override
    public void setIsScrollChild(boolean b) {
        helper.setIsScrollChild(b);
    }

    @Override
    public boolean isEnableExposure() {
        return helper.isEnableExposure();
    }
}
