/*
 * A chat title bar that inflates one layout holding a status-bar spacer, left, middle and right
 * groups (each with an image and a text) and a frame for a caller-supplied layout. A NavModel
 * given to setNavModel chooses between that custom layout and the three default groups, then
 * copies its texts and drawables in; refreshModel reapplies the stored model. After every model
 * application and every setTransclentStatusBar call, the bar height is recomputed from the 48 dp
 * default, adding the status bar height when needed. onMeasure also pins non-custom models to 48
 * dp, and the view getters return null while custom mode is active.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.commtool.BarUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.ui.model.NavModel;
import com.calrero.recruit.util.imwapper.util.Utils;

public class TitleBarView extends RelativeLayout {
    /**
     * 导航默认高度
     */
    private static final int DEFAULT_BAR_H = 48;

    /**
     * Stored only by setTransclentStatusBar and read only by updateTitleBarHeight; together with
     * fitSystemWindow it picks one of three heights.
     */
    private boolean isTransclentStatusBar;
    private boolean fitSystemWindow;
    /**
     * Applied only by the constructors that take an AttributeSet, so a bar built with the
     * one-argument constructor has no background set here.
     */
    private final int DEFAULT_BG = Color.parseColor("#323c46");
    private FrameLayout contentContainer;
    private ImageView imgLeft, imgMiddle, imgRight;
    private TextView tvLeft, tvMiddle, tvMiddleSub, tvRight;
    private View statusView;
    private View leftGroup, middleGroup, rightGroup;
    /**
     * Set from inflate with contentContainer as root, which returns that root, so this holds
     * contentContainer itself, not the inflated layout's top view; it is cleared only by
     * setDefaultView.
     */
    private View customView;
    private NavModel mNavModel;
    /**
     * Direction flag for middleDrawableRunArrowAnimation: false means the next call rotates 0 to
     * 180 degrees, true means it rotates back.
     */
    private boolean hasRun;

    public TitleBarView(Context context) {
        super(context);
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
        // Passing this as root attaches the layout's children to this RelativeLayout, so every
        // findViewById below depends on ids from that layout.
        View view = View.inflate(getContext(), R.layout.recruit_emchat_wraper_toolbar, this);
        contentContainer = (FrameLayout) view.findViewById(R.id.custom_view);
        imgLeft = (ImageView) view.findViewById(R.id.img_left);
        imgMiddle = (ImageView) view.findViewById(R.id.img_middle);
        imgRight = (ImageView) view.findViewById(R.id.img_right);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvMiddle = (TextView) view.findViewById(R.id.tv_middle);
        tvMiddleSub = (TextView) view.findViewById(R.id.tv_sub_middle);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        statusView = view.findViewById(R.id.status_view);
        leftGroup = view.findViewById(R.id.left_group);
        middleGroup = view.findViewById(R.id.middle_group);
        rightGroup = view.findViewById(R.id.right_group);


    }


    private void initBg(AttributeSet attrs) {
        setBackgroundColor(DEFAULT_BG);
    }


    /**
     * Recomputes height immediately, so call it once the view already has layout params, because
     * updateTitleBarHeight writes into getLayoutParams().
     */
    public void setTransclentStatusBar(boolean isTransclentStatusBar, boolean fitSystemWindow) {
        this.isTransclentStatusBar = isTransclentStatusBar;
        this.fitSystemWindow = fitSystemWindow;
        updateTitleBarHeight();
    }

    public void setLeftTextMessage(String s) {
        tvLeft.setText(s);
    }

    public void setTvMiddle(String s) {
        tvMiddle.setText(s);
    }

    public void showLeftText(boolean isShow) {
        showView(tvLeft, isShow);
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void showLeftDrawable(boolean isShow) {
        showView(imgLeft, isShow);
    }

    public void showMiddleText(boolean isShow) {
        showView(tvMiddle, isShow);
    }

    public void setMiddleTextColor(int color) {
        tvMiddle.setTextColor(color);
    }

    public void showMiddleDrawable(boolean isShow) {
        showView(imgMiddle, isShow);
    }

    public void setImgMiddle(Drawable drawable) {
        imgMiddle.setImageDrawable(drawable);
    }

    /**
     * Besides toggling the subtitle, this resizes the main title (setTextSize takes sp): 14 with a
     * subtitle, 16 without, so both lines fit the fixed bar.
     */
    public void showMiddleSubText(boolean isShow) {
        showView(tvMiddleSub, isShow);
        if (isShow) {
            tvMiddle.setTextSize(14);
        } else {
            tvMiddle.setTextSize(16);
        }
    }

    public void setMiddleSubTextColor(int color) {
        tvMiddleSub.setTextColor(color);
    }


    public void showRightText(boolean isShow) {
        showView(tvRight, isShow);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }


    public void showRightDrawable(boolean isShow) {
        showView(imgRight, isShow);
    }

    public void setLeftTextClickListener(OnClickListener clickListener) {
        tvLeft.setOnClickListener(clickListener);
    }

    public void setLeftDrawableClickListener(OnClickListener clickListener) {
        imgLeft.setOnClickListener(clickListener);
    }

    public void setMiddleTextClickListener(OnClickListener clickListener) {
        tvMiddle.setOnClickListener(clickListener);
    }

    public void setMiddleDrawableClickListener(OnClickListener clickListener) {
        imgMiddle.setOnClickListener(clickListener);
    }

    public void setRightTextClickListener(OnClickListener clickListener) {
        tvRight.setOnClickListener(clickListener);
    }

    public void setRightDrawableClickListener(OnClickListener clickListener) {
        imgRight.setOnClickListener(clickListener);
    }


    /**
     * The model must be non-null, since resolveNavModel reads model.viewType directly.
     */
    public void setNavModel(NavModel mNavModel) {
        // The field is assigned before resolving because updateTitleBarHeight and onMeasure read
        // mNavModel, not the argument.
        this.mNavModel = mNavModel;
        resolveNavModel(mNavModel);
    }

    public NavModel getNavModel() {
        return mNavModel;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Returns null while a custom view is set.
     */
    public ImageView getRightImageView() {
        if (customView != null) return null;
        return imgRight;
    }

    public ImageView getImgLeft() {
        if (customView != null) return null;
        return imgLeft;
    }

    public TextView getTvMiddle() {
        if (customView != null) return null;

        return tvMiddle;
    }

    /**
     * Each call flips the middle image's rotation about its centre, and setFillAfter keeps the end
     * angle. For example, the first call turns 0 to 180, the second 180 back to 0, and so on.
     */
    public void middleDrawableRunArrowAnimation() {
        //注意此处的fromDegrees 和 toDegrees
        RotateAnimation rotateAnim;
        if (hasRun) {
            hasRun = false;
            rotateAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            hasRun = true;
            rotateAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnim.setFillAfter(true);
        imgMiddle.startAnimation(rotateAnim);
    }


    private void resolveNavModel(NavModel model) {
        if (model.viewType == NavModel.CUSTOM_VIEW) {
            setCustomView(model);
        } else {
            setDefaultView(model);
        }
        updateTitleBarHeight();
    }

    /**
     * Reapplies a stored model after the caller changed its fields; does nothing when no model was
     * ever set.
     */
    public void refreshModel() {
        if (mNavModel == null) return;
        resolveNavModel(mNavModel);
    }

    /**
     * With a zero layout id the container is emptied, but its visibility and customView keep their
     * previous values; in every case the three default groups are hidden.
     */
    private void setCustomView(NavModel model) {
        contentContainer.removeAllViews();
        if (model.customView != 0) {
            contentContainer.setVisibility(VISIBLE);
            if (contentContainer.getChildCount() > 0)
                contentContainer.removeAllViews();
            customView = inflate(getContext(), model.customView, contentContainer);
        }
        leftGroup.setVisibility(GONE);
        middleGroup.setVisibility(GONE);
        rightGroup.setVisibility(GONE);
    }

    /**
     * Texts are always overwritten, so a null or empty model text clears the label. Drawables are
     * replaced only when non-null, so a null drawable keeps whatever image was shown before.
     */
    private void setDefaultView(NavModel model) {
        contentContainer.setVisibility(GONE);
        customView = null;
        leftGroup.setVisibility(VISIBLE);
        middleGroup.setVisibility(VISIBLE);
        rightGroup.setVisibility(VISIBLE);
        tvLeft.setText(model.leftText);
        tvMiddle.setText(model.middleText);
        tvMiddleSub.setText(model.middleSubText);
        showMiddleSubText(!TextUtils.isEmpty(model.middleSubText));
        tvRight.setText(model.rightText);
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

    /**
     * Uses GONE rather than INVISIBLE so hidden items give their space back to the neighbouring
     * views in the group.
     */
    private void showView(View view, boolean show) {
        if (show)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    /**
     * 修改titlebar的高度 目前高度分为两种
     * 1 沉浸式状态栏的高度（包括状态栏高度）
     * 2 默认高度
     */
    private void updateTitleBarHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // No model or any non-default view type wraps content; statusView is not touched on this
        // path and keeps its last visibility.
        if (mNavModel == null || mNavModel.viewType != NavModel.DEFAULT_VIEW) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (isTransclentStatusBar) {//透明状态栏的情况下的高度
            // When the window already fits system windows, the spacer is hidden and only the 48 dp
            // bar remains. Otherwise the spacer takes the status bar height and the bar grows by
            // it, e.g. 48 dp at density 3 is 144 px, plus a 72 px status bar gives 216 px.
            if (fitSystemWindow) {
                statusView.setVisibility(GONE);
                params.height = SizeUtils.dp2px(DEFAULT_BAR_H);
            } else {
                statusView.setVisibility(VISIBLE);
                int statusH = BarUtils.getStatusBarHeight(getContext());
                ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
                layoutParams.height = statusH;
                statusView.setLayoutParams(layoutParams);
                params.height = SizeUtils.dp2px(DEFAULT_BAR_H) + statusH;
            }
        } else {//默认高度
            statusView.setVisibility(GONE);
            params.height = SizeUtils.dp2px(DEFAULT_BAR_H);
        }
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(Utils.dip2px(getContext(), DEFAULT_BAR_H),
                MeasureSpec.EXACTLY);
        // A set model that is not CUSTOM_VIEW gets an exact 48 dp height whenever the parent's
        // spec is not EXACTLY (e.g. AT_MOST); an exact parent spec, or no model or a custom one,
        // passes the incoming spec through unchanged.
        super.onMeasure(widthMeasureSpec, mNavModel != null && mNavModel.viewType != NavModel.CUSTOM_VIEW && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ? heightMeasureSpec1 : (heightMeasureSpec));
    }
}
