/*
 * One tab slot that holds a message button and a circular avatar, each centred on top of the
 * other. receiveMsg loads the sender's avatar and cross-fades from the button to it. It does this
 * only while the tab is unselected and before the first click. click selects the tab and, if the
 * avatar had been swapped in, cross-fades back after a short delay. isFirstClick and isUserShown
 * carry this state between the two calls; after the first click, receiveMsg does nothing for the
 * life of the view.
 */
package com.calrero.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;

/**
 * 消息/招呼/聊天 切换 TabLayout
 */
public class MessageTabLayout extends ViewGroup {

    /**
     * Shown by default; its selected state gates both receiveMsg and click.
     */
    private TabHomeSelectButton mTabMsgView;

    /**
     * Hidden until receiveMsg swaps it in.
     */
    private CircleImageView mTabUserView;

    private static final long FADE_IN_ANIMATION_DURATION = 200;
    private static final long FADE_OUT_ANIMATION_DURATION = 200;

    public MessageTabLayout(Context context) {
        this(context, null);
    }

    public MessageTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabLayout(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Cleared by the first call to click and never set back, so later messages no longer bring up
     * the avatar.
     */
    private boolean isFirstClick = true;

    /**
     * Set true once receiveMsg starts swapping the button for the avatar.
     */
    private boolean isUserShown = false;

    private void init(Context context) {
        // Both layouts attach their views to this group, so onLayout centres the button and the
        // avatar in the same slot.
        inflate(context, R.layout.recruit_message_tab_layout, this);

        inflate(context, R.layout.recruit_message_portrait_layout, this);
        mTabMsgView = findViewById(R.id.letter_tgsb);
        mTabUserView = findViewById(R.id.message_user_head_civ);
        mTabMsgView.setVisibility(View.VISIBLE);
        mTabUserView.setVisibility(View.GONE);
    }

    /**
     * Main-looper handler, so the delayed swap back runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 接收到了对方的消息，将对方头像浮现
     */
    public void receiveMsg(String chatUrl) {
        // 若未点中聊天tab，先显示用户头像
        if (mTabMsgView.isSelect() || !isFirstClick) {
            return;
        }

        // The image is reloaded for each message that gets past the check above, even when the
        // avatar is already visible, so a newer sender's picture replaces the old one.
        Glide.with(getContext()).load(chatUrl).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(mTabUserView);

        // Already showing: return so the cross-fade doesn't restart.
        if (mTabUserView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Marks the swap so that click knows the button has to be restored.
        isUserShown = true;
        startFadeOutAnimation(mTabMsgView);
        startFadeInAnimation(mTabUserView);
    }

    public void click() {
        // 用户直接点击了聊天tab，没有机会动画展示对方头像了
        isFirstClick = false;

        // Tapping an already selected tab only ends first-click mode.
        if (mTabMsgView.isSelect()) {
            return;
        }

        // performClick runs the button's own click handling, as if the user had tapped it.
        mTabMsgView.performClick();

        if (!isUserShown) {
            return;
        }
        isUserShown = false;

        // The avatar starts shrinking 100 ms after the click; with fade-in's own 100 ms start
        // delay, the button starts growing at 200 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFadeOutAnimation(mTabUserView);
                startFadeInAnimation(mTabMsgView);
            }
        }, 100);

    }

    /**
     * 放大动画
     *
     * @param view 需要做放大动画的view
     */
    private void startFadeInAnimation(final View view) {
        // Scale and alpha all go from 0 to 1 over the same 200 ms.
        PropertyValuesHolder scaleXViewHolder = PropertyValuesHolder
                .ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleYViewHolder = PropertyValuesHolder
                .ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder alphaViewHolder = PropertyValuesHolder
                .ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(1f, 1f));

        ObjectAnimator fadeInAnimation = ObjectAnimator.ofPropertyValuesHolder(view, scaleXViewHolder, scaleYViewHolder, alphaViewHolder);
        fadeInAnimation.setDuration(FADE_IN_ANIMATION_DURATION);
        fadeInAnimation.setRepeatCount(0);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Auto-cancel stops any running animator on the same view for the same properties, so a
        // fade-out still running on this view is cancelled instead of competing with this one.
        fadeInAnimation.setAutoCancel(true);
        fadeInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view becomes visible when the animation starts, so a view left GONE can fade
                // in.
                view.setVisibility(View.VISIBLE);
            }
        });
        // The 100 ms delay lets a fade-out started at the same moment get ahead before this view
        // appears.
        fadeInAnimation.setStartDelay(100);
        fadeInAnimation.start();
    }

    /**
     * 缩小动画
     *
     * @param view 需要做缩小动画的view
     */
    private void startFadeOutAnimation(final View view) {
        PropertyValuesHolder scaleXViewHolder = PropertyValuesHolder
                .ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(1f, 0f));
        PropertyValuesHolder scaleYViewHolder = PropertyValuesHolder
                .ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(1f, 0f));
        PropertyValuesHolder alphaViewHolder = PropertyValuesHolder
                .ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(1f, 0f));

        ObjectAnimator fadeInAnimation = ObjectAnimator.ofPropertyValuesHolder(view, scaleXViewHolder, scaleYViewHolder, alphaViewHolder);
        fadeInAnimation.setDuration(FADE_IN_ANIMATION_DURATION);
        fadeInAnimation.setRepeatCount(0);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setAutoCancel(true);

        fadeInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE once shrunk, so the view neither draws nor receives touches.
                view.setVisibility(View.GONE);
            }
        });
        fadeInAnimation.setStartDelay(0);
        fadeInAnimation.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super here is View's default measure, which takes the spec size for AT_MOST and EXACTLY,
        // so the group fills the room it is given; the children are then measured against the same
        // specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            // Each child is centred in this group's measured size, and a child larger than the
            // group gets a negative offset and overflows evenly. Example: a 100x60 group and a
            // 40x40 child give left 30 and top 10.
            int l1 = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            int t1 = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(l1, t1, l1 + child.getMeasuredWidth(), t1 + child.getMeasuredHeight());
        }
    }

    /**
     * Forwards only to the button; the avatar has no equivalent update.
     */
    public void updateActivity() {
        if (mTabMsgView != null) {
            mTabMsgView.updateActivity();
        }
    }

}
