/*
 * Shows a banner for a newly received chat message that slides down from above its parent
 * container, waits six seconds, then slides back up and removes itself. Callers chain setParent
 * and setEMMessage, then the render and setBackground calls, and finally playEnterAnim. The
 * message picks one of two styles for the background, the avatar and the text color. While the
 * banner is shown, touches go to a drag helper on the parent: a tap with no movement fires the
 * click listener and dismisses at once, an upward drag past a threshold or a fast upward fling
 * settles the banner out of view, and any other release settles it back and restarts the timer.
 * Removal goes through afterDisappear, which acts at most once per instance.
 */
package com.calrero.im.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.MyViewDragHelper;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.widget.Utils.statusbar.StatusBarView;
import com.calrero.widget.circleview.CircleImageView;

public class NewMsgNotificationLayout extends BaseLinearLayout {

    private MyViewDragHelper dragHelper;
    private CircleImageView avatar;
    private AvatarBorderImgLayout avatar2;
    private ImageView ivGender;
    private StatusBarView statusBar;
    private TextView tvName;
    private TextView tvMiddle;
    private TextView tvTime;
    private TextView tvMsg;
    private TextView tvUnreadCount;
    private ConstraintLayout parentGroup;

    /**
     * Upward drag distance in pixels beyond which a release dismisses the banner; set to 12dp in
     * initData.
     */
    private int collapseStand;
    /**
     * Sum of dy over the current drag, negative when moving up; reset to 0 after each release that
     * moved.
     */
    private int llScrollDistance;
    /**
     * hasScroll becomes true once the view moves during an active drag; isDragRelease is true from
     * release until settling ends, and gates computeScroll.
     */
    private boolean hasScroll, isDragRelease;
    /**
     * Outcome of the last release that moved: true means the banner settled back into view and its
     * timer should restart.
     */
    private boolean isExpand;
    /**
     * Guard so removal and timer release happen only once.
     */
    private boolean hasRelease;
    /**
     * Container the banner is added to and removed from, and the view the drag helper works on; it
     * must be set before playEnterAnim.
     */
    private ViewGroup parent;

    private OnClickLayoutListener clickLayoutListener;
    /**
     * Created only after the enter animation ends, cancelled when a drag starts, and nulled when
     * the banner disappears.
     */
    private CountDownTimer countDownTimer;
    private EMMessage message;

    public NewMsgNotificationLayout(Context context) {
        this(context, null);
    }

    public NewMsgNotificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMsgNotificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_view_notification_new_msg;
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);

        avatar = findViewById(R.id.avatar);
        avatar2 = findViewById(R.id.avatar2);
        ivGender = findViewById(R.id.iv_gender);
        statusBar = findViewById(R.id.statusBar);
        tvName = findViewById(R.id.tvName);
        tvMiddle = findViewById(R.id.tvMiddle);
        tvTime = findViewById(R.id.tvTime);
        tvMsg = findViewById(R.id.tvMsg);
        tvUnreadCount = findViewById(R.id.tv_unread_count);
        parentGroup = findViewById(R.id.parent_group);
    }

    @Override
    public void initData() {
        super.initData();
        collapseStand = BaseUtils.dp2px(12);
    }

    public NewMsgNotificationLayout setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /**
     * 设置消息所属的emMessage
     */
    public NewMsgNotificationLayout setEMMessage(EMMessage emMessage) {
        // Must be set before setBackground, renderAvatar and renderMsg, which read it to choose
        // between the two styles.
        message = emMessage;
        return this;
    }

    public NewMsgNotificationLayout setBackground() {
        if (IMUtils.isSpecialFavorReceiveMsg(message)) {
            parentGroup.setBackgroundResource(R.drawable.im_bg_notification_msg_new);
        } else {
            parentGroup.setBackgroundResource(R.drawable.im_bg_notification_msg);
        }
        return this;
    }

    public NewMsgNotificationLayout renderAvatar(String url) {
        // The special style uses the bordered avatar and hides the gender icon; the normal branch
        // shows the gender icon again, so renderGender must come after renderAvatar or its hiding
        // is undone.
        if (IMUtils.isSpecialFavorReceiveMsg(message)) {
            avatar2.setVisibility(VISIBLE);
            avatar.setVisibility(GONE);
            ivGender.setVisibility(GONE);
            avatar2.loadAvatarUI(url);
        } else {
            avatar2.setVisibility(GONE);
            avatar.setVisibility(VISIBLE);
            ivGender.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), url, avatar, getResources().getDrawable(com.calrero.base.R.drawable.icon_default_avatar));
        }
        return this;
    }

    public NewMsgNotificationLayout renderGender(String gender) {
        // Only these two values show an icon; null or any other value hides it.
        if ("男".equals(gender)) {
            ivGender.setVisibility(VISIBLE);
            ivGender.setImageResource(R.drawable.im_ic_gender_male);
        } else if ("女".equals(gender)) {
            ivGender.setVisibility(VISIBLE);
            ivGender.setImageResource(R.drawable.im_ic_gender_female);
        } else {
            ivGender.setVisibility(GONE);
        }
        return this;
    }

    public NewMsgNotificationLayout renderName(CharSequence name) {
        tvName.setText(name);
        return this;
    }

    public NewMsgNotificationLayout renderMiddleText(CharSequence text) {
        tvMiddle.setText(text);
        return this;
    }

    public NewMsgNotificationLayout renderTime(CharSequence time) {
        tvTime.setText(time);
        return this;
    }

    public NewMsgNotificationLayout renderMsg(CharSequence msg) {
        tvMsg.setText(msg);
        if (IMUtils.isSpecialFavorReceiveMsg(message)) {
            tvMsg.setTextColor(Color.parseColor("#FF6400"));
        } else {
            tvMsg.setTextColor(Color.parseColor("#617185"));
        }
        return this;
    }

    public NewMsgNotificationLayout renderUnreadCount(int unreadCount) {
        // Zero or negative hides the badge; 5 shows "5", and 100 or more shows "99+".
        if (unreadCount <= 0) {
            tvUnreadCount.setVisibility(GONE);
        } else {
            tvUnreadCount.setVisibility(VISIBLE);
            if (unreadCount > 99) {
                tvUnreadCount.setText("99+");
            } else {
                tvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
        return this;
    }

    public NewMsgNotificationLayout setClickLayoutListener(OnClickLayoutListener clickLayoutListener) {
        this.clickLayoutListener = clickLayoutListener;
        return this;
    }

    public void playEnterAnim() {
        TDAnalyticsUtils.addLogRequest("E000232317");
        // The banner is added before it is measured; the posted task runs after layout, so
        // getHeight returns the real height instead of 0.
        parent.addView(this);
        initDragHelper();

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    int height = getHeight();
                    MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                    // Starting at a top margin of minus the height places the banner fully above
                    // the parent's top edge; with a height of 200 the margin animates from -200 to
                    // 0 over 300 ms.
                    int start = -height;
                    params.topMargin = start;
                    setLayoutParams(params);
                    ValueAnimator animator = ValueAnimator.ofInt(start, 0);
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            params.topMargin = value;
                            setLayoutParams(params);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The auto-dismiss timer starts only once the banner is fully in
                            // place.
                            startCountDown();
                        }
                    });
                    animator.start();
                } catch (Exception e) {
                    // Failures such as layout params that are not MarginLayoutParams are only
                    // logged; the banner stays wherever it was left.
                    IMLog.onLineLog("NewMsgNotificationLayout：playEnterAnim Exception：" + e.getMessage());
                }
            }
        });
    }

    private void initDragHelper() {
        dragHelper = MyViewDragHelper.create(parent, 1f, new MyViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only a NewMsgNotificationLayout can be captured; a capture resets the release
                // flag and pauses the auto-dismiss so the banner stays while it is held.
                boolean result = child instanceof NewMsgNotificationLayout;
                if (result) {
                    isDragRelease = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                return result;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Movement produced by settling after release does not count as a user drag.
                if (!isDragRelease) {
                    hasScroll = true;
                }
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Raw dy is added even when top gets clamped below, so the release decision
                // reflects how far the finger traveled.
                llScrollDistance += dy;
                // Keeps top within minus the height and 0: the banner can be pushed up out of view
                // but never below its resting position.
                if (top < -getHeight()) {
                    top = -getHeight();
                }
                if (top > 0) {
                    top = 0;
                }
                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                isDragRelease = true;
                afterRelease(yvel);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return 1;
            }
        });
    }

    private void startCountDown() {
        // 6000 ms in total with 1000 ms ticks that do nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                playExitAnim();
            }
        }.start();
    }

    private void playExitAnim() {
        // Mirrors the entry: the top margin goes from 0 to minus the height over 300 ms, then the
        // banner is removed.
        int height = getHeight();
        final MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(0, -height);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                params.topMargin = value;
                setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                afterDisappear();
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether to take over events from the children, so a gesture that
        // starts on a child can still become a drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture, including move and up, coming to the
        // helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs only after a release: each frame advances the settle and invalidates; when settling
        // ends the flag is cleared and the outcome is applied.
        if (isDragRelease) {
            if (dragHelper.continueSettling(true)) {
                invalidate();
            } else {
                isDragRelease = false;
                afterScrollOver();
            }
        }
    }

    private void afterScrollOver() {
        if (isExpand) {
            if (countDownTimer != null) {
                // CountDownTimer.start runs the full six seconds again; if the timer was never
                // created, because the drag began before the entry finished, nothing restarts.
                countDownTimer.start();
            }
        } else {
            // The banner settled out of view, so it is removed.
            afterDisappear();
        }
    }

    /**
     * 松开手之后调用
     */
    private void afterRelease(float yVel) {
        // No movement since capture means a tap: notify the listener, log, and remove the banner
        // at once without an exit animation.
        if (!hasScroll) {
            if (clickLayoutListener != null) {
                clickLayoutListener.onClick(this);
            }
            TDAnalyticsUtils.addLogRequest("C000232314");
            afterDisappear();
            return;
        }
        hasScroll = false;
        // If 12dp converts to 36 px, an upward drag totaling 40 px (-40 < -36) dismisses; a
        // shorter drag still dismisses when the upward velocity is beyond 1000.
        if (llScrollDistance < -collapseStand || yVel < -1000) {
            isExpand = false;
            dragHelper.settleCapturedViewAt(0, -getHeight());
        } else {
            isExpand = true;
            dragHelper.settleCapturedViewAt(0, 0);
        }
        llScrollDistance = 0;
        // Invalidating triggers computeScroll, which drives the settle started above.
        invalidate();
    }

    /**
     * 消失之后调用
     */
    private void afterDisappear() {
        // Reached from a tap, from settling out of view and from the exit animation's end; later
        // calls do nothing.
        if (hasRelease) return;
        hasRelease = true;
        parent.removeView(this);
        releaseCountDownTimer();
    }

    private void releaseCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Receives this banner when it is tapped without being dragged.
     */
    public interface OnClickLayoutListener {
        void onClick(View clickView);
    }

}
