/*
 * A small TextView badge that shows either a plain red dot or a count, and it reacts to
 * RedPointObserver updates. When built with a target view, it wraps that view in a new FrameLayout
 * together with the badge and leaves the badge hidden; with no target it shows itself at once.
 * show() chooses the background, recomputes the FrameLayout gravity and margins from badgePosition
 * and the margin fields, then makes the view visible, so the position and margin setters take
 * effect only on the next show(). The isShown flag follows show() and hide(), and update() reads
 * it to decide whether to show or hide.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.util.LogUtil;
import com.calrero.red.bean.RedPointBean;
import com.calrero.red.observer.RedPointObserver;
import com.calrero.swift.util.LogUtils;

/**
 * {@link TextView} 红点组件
 *
 */
public class BadgeView extends TextView implements RedPointObserver {
    
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#FFFF3732");

    
    /**
     * The badge's own visibility flag. Only show() and hide() set it, and the overridden isShown()
     * returns it.
     */
    private boolean isShown;
    
    /**
     * Once non-null, this background is set again on every show(). show() builds it lazily, and
     * setBadgeBackgroundColor() rebuilds it.
     */
    private ShapeDrawable badgeBg;
    private int badgeColor;
    
    // 关联View
    private View target;
    // 关联View是一个TabWidget时，红点所在tab的索引
    private int targetTabIndex;

    private Context context;
    
    /**
     * These are static, so each new badge replaces the pair that all instances share. Both are 200
     * ms alpha fades.
     */
    private static Animation fadeIn;
    private static Animation fadeOut;
    
    // 位置水平方向偏移量
    private int badgeMarginH;
    // 位置垂直方向偏移量
    private int badgeMarginV;
    // 位置
    private int badgePosition;

    /**
     * Used as the right margin only for POSITION_TOP_RIGHT; POSITION_BOTTOM_RIGHT uses
     * badgeMarginH instead.
     */
    private int viewMarginRight;

    private String mMark;
    
    /**
     * Inflation constructor: no target and a zero right margin, so init() shows the badge
     * immediately.
     */
    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, int viewMarginRight) {
        this(context, attrs, defStyle, null, 0, viewMarginRight);
    }

    private boolean showText = false;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Any non-empty text, including text set by update(), switches the background to the red
        // dot drawable and forces 10sp. A failure here is only logged, and empty text leaves the
        // style alone.
        if (!TextUtils.isEmpty(text)) {
            try {
                setBackground(getResources().getDrawable(R.drawable.icon_dot_red));
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } catch (Exception e) {
                LogUtil.e("onTextChanged Exception :: " + e.toString());
                LogUtils.e("Exception:" + e.toString());
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex, int viewMarginRight) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex, viewMarginRight);
    }
    
    /**
     * Defaults must be set before applyTo() or show(), because show() reads badgePosition, the
     * margins and badgeColor through applyLayoutParams() and getDefaultBackground().
     */
    private void init(Context context, View target, int tabIndex, int marginRight) {
        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;
        this.viewMarginRight = marginRight;
        LogUtil.e("marginRight 4 --------------- " + this.viewMarginRight + " badgePosition = " + badgePosition);
        // 初始化默认属性
        badgePosition = POSITION_TOP_RIGHT;
        // Both margins default to 5dp, for example 7 px at density 1.5 after dipToPixels()
        // truncates 7.5.
        badgeMarginV = badgeMarginH = dipToPixels(5);
        badgeColor = DEFAULT_BADGE_COLOR;
        setTypeface(Typeface.DEFAULT);
        // 默认字体颜色、动画等其他属性
        dipToPixels(2);
        setTextColor(Color.WHITE);
        // 淡入淡出动画
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(200);

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200);

        isShown = false;
        // With a target, the badge stays hidden inside its new container; without one, it is shown
        // right away.
        if (this.target != null) {
            applyTo(this.target);
        } else {
            show();
        }

    }
    
    // 创建FrameLayout容器，用它替换target在父View中的位置，再把target和BadgeView放入容器，BadgeView默认隐藏
    private void applyTo(View target) {
        // The params and parent are read before removeView(), so the container can take the
        // target's exact place and layout.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        // For a TabWidget, the container fills the chosen tab's view, and target becomes that tab
        // view, which is cast to ViewGroup.
        if (target instanceof TabWidget) {
            // set target to the relevant tab child container
            this.target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
            ((ViewGroup) this.target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setVisibility(View.GONE);
            container.addView(this);
        } else {
            // TODO verify that parent is indeed a ViewGroup
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);

            // The target must leave its parent before container.addView(target), because a view
            // can have only one parent. The container goes in at the old index with the old
            // params, so the siblings keep their order.
            group.removeView(target);
            group.addView(container, index, lp);

            container.addView(target);

            setVisibility(View.GONE);
            // The badge is added after the target, so the FrameLayout draws it on top.
            container.addView(this);

            group.invalidate();
        }
    }
    
    private ShapeDrawable getDefaultBackground() {
        int r = dipToPixels(7);
        // All eight radii (x and y for each corner) are 7dp, for example 14 px at density 2, which
        // gives rounded ends.
        float[] outerRadii = new float[] { r, r, r, r, r, r, r, r };
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeColor);
        return drawable;
    }

    /**
     * Fresh params are built on each call. A badgePosition outside 1–5 keeps the default gravity
     * and zero margins.
     */
    public void applyLayoutParams() {
        // 按badgePosition设置位置与外边距
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LogUtil.e("marginRight 6 --------------- applyLayoutParams viewMarginRight = " + viewMarginRight);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                LogUtil.e("marginRight 5 --------------- " + viewMarginRight);
                lp.setMargins(0, badgeMarginV, viewMarginRight, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
        }
        setLayoutParams(lp);
    }
    
    public void show() {
        show(false, null);
    }
    
    public void hide() {
        hide(false, null);
    }
    
    public void toggle(boolean animate) {
        toggle(animate, fadeIn, fadeOut);
    }
    
    /**
     * An existing background, such as the dot set in onTextChanged, is kept unless badgeBg already
     * exists, in which case badgeBg replaces it. The default shape is created only when both are
     * absent.
     */
    private void show(boolean animate, Animation anim) {
        if (getBackground() == null && badgeBg == null) {
            badgeBg = getDefaultBackground();
        }
        if (badgeBg != null) {
            setBackground(badgeBg);
        }
        applyLayoutParams();
        if (animate) {
            this.startAnimation(anim);
        }
        setVisibility(View.VISIBLE);
        isShown = true;
    }
    
    private void hide(boolean animate, Animation anim) {
        if (animate) {
            this.startAnimation(anim);
        }
        setVisibility(View.GONE);
        isShown = false;
    }

    /**
     * If the chosen animation is null, the change happens without animation. The direction depends
     * only on the isShown flag.
     */
    private void toggle(boolean animate, Animation animIn, Animation animOut) {
        if (isShown) {
            hide(animate && (animOut != null), animOut);
        } else {
            show(animate && (animIn != null), animIn);
        }
    }
    
    // 获取关联View
    public View getTarget() {
        return target;
    }
    
    // 判断当前是否展示
    @Override
    public boolean isShown() {
        return isShown;
    }

    // 获取位置 四个角 或者 居中
    public int getBadgePosition() {
        return badgePosition;
    }

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    
    // 设置位置标志位
    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
        LogUtil.e("marginRight 4 --------------- setBadgePosition badgePosition = " + this.badgePosition);
    }

    public int getHorizontalBadgeMargin() {
        return badgeMarginH;
    }

    public int getVerticalBadgeMargin() {
        return badgeMarginV;
    }

    /**
     * Sets both margins, but a top-right badge still takes its right margin from viewMarginRight.
     */
    public void setBadgeMargin(int badgeMargin) {
        this.badgeMarginH = badgeMargin;
        this.badgeMarginV = badgeMargin;
    }

    public void setMarginRight(int marginRight) {
        this.viewMarginRight = marginRight;
    }
    
    public void setBadgeMarginV(int bedgeMarginV) {
        this.badgeMarginV = bedgeMarginV;
    }
    
    public int getBadgeBackgroundColor() {
        return badgeColor;
    }
    
    /**
     * The new color applies only from the next show(), when badgeBg is set as the background.
     */
    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeColor = badgeColor;
        badgeBg = getDefaultBackground();
    }

    /**
     * The result is truncated toward zero; for example, 7dp at density 1.5 is 10.5, giving 10 px.
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    @Override
    public void markMessage(String mark) {
        mMark = mark;
    }

    @Override
    public String getMark() {
        return mMark;
    }

    /**
     * 展示的是小圆点还是文字
     * @param showText
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    @Override
    public void update(RedPointBean redPointBean) {
        // A null bean hides the badge regardless of mode.
        if (null == redPointBean) {
            hide();
            return;
        }

        int count = redPointBean.count;
        // Dot mode reads count and shows the badge only when count is positive; text mode reads
        // totalCount.
        if (!showText) {
            if (count > 0) {
                if(!isShown) {
                    show();
                }
            } else {
                hide();
            }
        } else {
            int totalCount = redPointBean.totalCount;
            String text = String.valueOf(totalCount);
            // Examples: 7 becomes "7" at 13sp, 42 becomes "42" at 11sp, and 150 becomes "99+" at
            // 9sp.
            if (totalCount > 9) {
                if (totalCount > 99) {
                    text = "99+";
                    setTextSize(9);
                } else {
                    setTextSize(11);
                }
            } else {
                setTextSize(13);
            }
            // Zero sets "0" and hides the badge. A negative total matches neither branch, so the
            // text and visibility stay as they were and only the size changes.
            if (totalCount == 0 || TextUtils.isEmpty(text)) {
                setText("0");
                hide();
            } else if (totalCount > 0) {
                setText(text);
                // setText() calls onTextChanged(), which forces 10sp, so the tiered size is
                // applied again here.
                setTextSize(totalCount > 99 ? 9 : (totalCount > 9 ? 11 : 13));
                if (!isShown()) {
                    // While hidden, toggle(true) goes through show() with the fadeIn animation.
                    // The check after it calls show() if the flag is still false.
                    toggle(true);
                    if (!isShown) {
                        show();
                    }
                }
            }
        }
    }
}
