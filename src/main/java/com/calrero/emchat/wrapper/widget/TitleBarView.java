/*
 * Draws a title bar that is either a default left, middle and right layout of texts and icons or a
 * caller-supplied custom layout, as chosen by a NavModel. setNavModel stores the model, and
 * resolveNavModel applies it: setCustomView or setDefaultView toggles the groups, then
 * updateTitleBarHeight rewrites this view's layout height. onMeasure also forces default bars to
 * 48dp. The stored model is shared by refreshModel, the height logic and onMeasure. While a custom
 * view is present, the getters for the default children return null.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.commtool.BarUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.emchat.wrapper.R;
import com.calrero.recruit.util.imwapper.ui.model.NavModel;
import com.calrero.emchat.wrapper.util.Utils;

public class TitleBarView extends RelativeLayout {

    private ImageView imgLeft, imgMiddle, imgRight;
    private TextView tvLeft, tvMiddle, tvMiddleSub, tvRight;
    private FrameLayout contentContainer;
    private View leftGroup, middleGroup, rightGroup;
    private View statusView;
    private NavModel mNavModel;
    private View customView;
    /**
     * Bar height in dp, converted to pixels each time it is used.
     */
    private static int DEFAULT_BAR_H = 48;
    private boolean isTransclentStatusBar;//是否使用了透明状态栏
    private boolean fitSystemWindow;

    /**
     * Used by initBg when the XML gives no android:background.
     */
    private int DEFAULT_BG = Color.parseColor("#323c46");

    public TitleBarView(Context context) {
        super(context);
        // A bar built from code gets no default background, because initBg is called only from the
        // attribute constructors.
        init();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initBg(attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initBg(attrs);
    }

    private void init() {
        View view = inflate(getContext(), R.layout.emchat_wraper_toolbar, this);
        contentContainer = view.findViewById(R.id.custom_view);
        imgLeft = view.findViewById(R.id.img_left);
        imgMiddle = view.findViewById(R.id.img_middle);
        imgRight = view.findViewById(R.id.img_right);
        tvLeft = view.findViewById(R.id.tv_left);
        tvMiddle = view.findViewById(R.id.tv_middle);
        tvMiddleSub = view.findViewById(R.id.tv_sub_middle);
        tvRight = view.findViewById(R.id.tv_right);

        statusView = view.findViewById(R.id.status_view);

        leftGroup = view.findViewById(R.id.left_group);
        middleGroup = view.findViewById(R.id.middle_group);
        rightGroup = view.findViewById(R.id.right_group);
    }

    /**
     * 获取背景色
     */
    private void initBg(AttributeSet attrs) {
        Drawable backgroundDrawable = null;
        try {
            // The styleable read is wrapped in a try, so any failure falls back to DEFAULT_BG
            // instead of breaking construction.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView);
            backgroundDrawable = a.getDrawable(R.styleable.TitleBarView_android_background);
            a.recycle();
        } catch (Exception ignore) {
        }
        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        } else {
            setBackgroundColor(DEFAULT_BG);
        }
    }

    public void setLeftTextMessage(String msg) {
        tvLeft.setText(msg);
    }

    public void setTvMiddle(String msg) {
        tvMiddle.setText(msg);
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setMiddleTextColor(int color) {
        tvMiddle.setTextColor(color);
    }

    public void setImgMiddle(Drawable drawable) {
        imgMiddle.setImageDrawable(drawable);
    }

    public void showMiddleSubText(boolean show) {
        showView(tvMiddleSub, show);
        if (show) {
            // setTextSize takes sp, so the title shrinks to 14sp when a subtitle shares the middle
            // group and returns to 16sp when it stands alone.
            tvMiddle.setTextSize(14);
        } else {
            tvMiddle.setTextSize(16);
        }
    }

    public void setMiddleSubTextColor(int color) {
        tvMiddleSub.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setLeftTextClickListener(View.OnClickListener clickListener) {
        tvLeft.setOnClickListener(clickListener);
    }

    public void setLeftDrawableClickListener(View.OnClickListener clickListener) {
        imgLeft.setOnClickListener(clickListener);
    }

    public void setMiddleTextClickListener(View.OnClickListener clickListener) {
        tvMiddle.setOnClickListener(clickListener);
    }

    public void setMiddleDrawableClickListener(View.OnClickListener clickListener) {
        imgMiddle.setOnClickListener(clickListener);
    }

    public void setRightTextClickListener(View.OnClickListener clickListener) {
        tvRight.setOnClickListener(clickListener);
    }

    public void setRightDrawableClickListener(View.OnClickListener clickListener) {
        imgRight.setOnClickListener(clickListener);
    }

    /**
     * Needs layout params already in place, for example after inflation from XML or after addView,
     * because updateTitleBarHeight writes straight to getLayoutParams().
     */
    public void setNavModel(NavModel navModel) {
        this.mNavModel = navModel;
        resolveNavModel(navModel);
    }

    public NavModel getNavModel() {
        return mNavModel;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * These accessors return null while a custom view is shown, because the default groups are
     * hidden then.
     */
    public ImageView getRightImageView() {
        if (customView != null) {
            return null;
        }
        return imgRight;
    }

    public ImageView getImgLeft() {
        if (customView != null) {
            return null;
        }
        return imgLeft;
    }

    public TextView getTvMiddle() {
        if (customView != null) {
            return null;
        }
        return tvMiddle;
    }

    private void resolveNavModel(NavModel model) {
        // CUSTOM_VIEW picks the custom layout, and every other viewType gets the default groups,
        // though only DEFAULT_VIEW later receives the fixed height.
        if (model.viewType == NavModel.CUSTOM_VIEW) {
            setCustomView(model);
        } else {
            setDefaultView(model);
        }
        // 更新标题栏高度
        updateTitleBarHeight();
    }

    /**
     * 重新绘制Header
     */
    public void refreshModel() {
        // Re-applies the stored model, for example after its fields were changed in place; does
        // nothing before setNavModel has been called.
        if (mNavModel == null) {
            return;
        }
        resolveNavModel(mNavModel);
    }

    private void setCustomView(NavModel model) {
        // Clearing first means switching between custom layouts never stacks two of them in the
        // container.
        contentContainer.removeAllViews();

        // With a layout id of 0 nothing is inflated: the container keeps its earlier visibility
        // and customView keeps its earlier value, while the three groups are still hidden.
        if (model.customView != 0) {
            contentContainer.setVisibility(VISIBLE);

            if (contentContainer.getChildCount() > 0) {
                contentContainer.removeAllViews();
            }

            // View.inflate with a non-null root attaches the layout and returns that root, so
            // customView refers to contentContainer, not to the inflated layout's top view.
            customView = inflate(getContext(), model.customView, contentContainer);
        }

        // 隐藏其他view
        leftGroup.setVisibility(GONE);
        middleGroup.setVisibility(GONE);
        rightGroup.setVisibility(GONE);
    }

    private void setDefaultView(NavModel model) {
        contentContainer.setVisibility(GONE);
        // Clearing customView makes the getters for the default child views return them again.
        customView = null;

        leftGroup.setVisibility(VISIBLE);
        middleGroup.setVisibility(VISIBLE);
        rightGroup.setVisibility(VISIBLE);

        tvLeft.setText(model.leftText);
        tvMiddle.setText(model.middleText);
        tvMiddleSub.setText(model.middleSubText);
        // An empty or null subtitle hides tvMiddleSub and restores the larger title size.
        showMiddleSubText(!TextUtils.isEmpty(model.middleSubText));
        tvRight.setText(model.rightText);

        // A null drawable leaves the image already shown, so applying a model without a drawable
        // keeps the previous icon in place.
        if (model.letfDrawable != null) {
            imgLeft.setImageDrawable(model.letfDrawable);
        }

        if (model.middleDrawable != null) {
            imgMiddle.setImageDrawable(model.middleDrawable);
        }

        if (model.rightDrawable != null) {
            imgRight.setImageDrawable(model.rightDrawable);
        }
    }

    private void showView(View v, boolean isShow) {
        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(GONE);
        }
    }

    private void updateTitleBarHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only default bars get a fixed height; custom bars and a missing model fall through to
        // WRAP_CONTENT.
        if (mNavModel != null && mNavModel.viewType == NavModel.DEFAULT_VIEW) {
            if (isTransclentStatusBar) {
                if (fitSystemWindow) {
                    statusView.setVisibility(View.GONE);
                    params.height = SizeUtils.dp2px(DEFAULT_BAR_H);
                    // 实际高度为 48 + status_bar_height
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    // The spacer view takes the status bar's height and the bar grows by the same
                    // amount; for example, 144px for 48dp at density 3 plus a 72px status bar
                    // gives 216px.
                    int statusBarHeight = BarUtils.getStatusBarHeight(getContext());
                    ViewGroup.LayoutParams sp = statusView.getLayoutParams();
                    sp.height = statusBarHeight;
                    statusView.setLayoutParams(sp);
                    params.height = SizeUtils.dp2px(DEFAULT_BAR_H) + statusBarHeight;
                }
            } else {
                statusView.setVisibility(View.GONE);
                params.height = SizeUtils.dp2px(DEFAULT_BAR_H);
            }
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Setting the params back triggers a new layout with the changed height.
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        // For a non-custom bar, a height spec that is not EXACTLY, such as AT_MOST, is replaced by
        // exactly 48dp; an exact spec from the parent is kept.
        if (mNavModel != null && mNavModel.viewType != NavModel.CUSTOM_VIEW) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                heightSpec = MeasureSpec.makeMeasureSpec(Utils.dip2px(getContext(), DEFAULT_BAR_H), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
