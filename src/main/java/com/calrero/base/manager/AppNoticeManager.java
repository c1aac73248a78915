/*
 * Shows an in-app notice banner inside a caller-supplied FrameLayout or RelativeLayout. The banner
 * slides down, then slides back up and is removed after a delay, after a swipe up, or at once on a
 * tap. notice inflates a fresh view tagged with android.R.id.message so later calls can find it,
 * then posts a slide-in after 300 ms and a hide after 2600 ms on the container. The one shared
 * instance keeps the current bean, the view references and the touch flags. Each delayed task and
 * animation compares its captured view with mAppNoticeLayout, so work left over from a replaced
 * notice does nothing.
 */
package com.calrero.base.manager;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.AppNoticeBean;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;

/**
 * app内通知弹窗
 */

public class AppNoticeManager {

    /**
     * Milliseconds a notice stays fully shown before the auto-hide; also the delay for the hide
     * posted after a touch that is not a tap.
     */
    private final int DEFAULT_WAITING_TIME = 2000;
    /**
     * Length of each slide in ms; also the delay before the slide-in and the shortest press that
     * no longer counts as a tap.
     */
    private final int DEFAULT_ANIMATOR_TIME = 300;
    private static AppNoticeManager manager;

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static AppNoticeManager getInstance() {
        if (manager == null) {
            manager = new AppNoticeManager();
        }
        return manager;
    }

    private AppNoticeManager() {
    }

    /**
     * Bean of the notice shown last; its container is used by every later step, including removing
     * the previous notice.
     */
    private AppNoticeBean bean;
    /**
     * Root of the current banner; delayed tasks compare their captured view with it to tell
     * whether their notice was replaced.
     */
    private View mAppNoticeLayout;
    private View mContent;
    private TextView title;
    private TextView notice;
    private ImageView icon;

    /**
     * Skips the notice when the IM module already shows its own new-message view, when the bean is
     * empty, or when the container is neither a FrameLayout nor a RelativeLayout.
     */
    public void notice(AppNoticeBean bean) {
        if (IMProviderManager.getInstance().hasNewMsgNotificationView()) {
            return;
        }
        if (bean.isEmpty()) {
            return;
        }
        if (!(bean.getViewGroup() instanceof FrameLayout) && !(bean.getViewGroup() instanceof RelativeLayout)) {
            return;
        }
        // Must run before bean is replaced, because it looks up the old banner in the previous
        // bean's container.
        clearOtherNotice();
        this.bean = bean;
        bean.getViewGroup().addView(getNoticeView(), getParam());
        title.setText(bean.getTitle());
        // An empty notice text leaves the notice TextView unchanged; the highlight is only applied
        // when both the text and the word are non-empty.
        if (!TextUtils.isEmpty(bean.getNotice())) {
            if (!TextUtils.isEmpty(bean.getHighlightWord())) {
                notice.setText(SpannableStringUtils.getHighLightText(bean.getNotice(), bean.getHighlightWord()));
            } else {
                notice.setText(bean.getNotice());
            }
        }
        // Only positive resource ids are set, so 0 keeps the inflated icon.
        if (bean.getIcon() > 0) {
            icon.setImageResource(bean.getIcon());
        }
        //动画
        delayStart(DEFAULT_ANIMATOR_TIME);
        // 2600 ms in total: a 300 ms wait, a 300 ms slide-in, then 2000 ms shown; the slide-out
        // then takes another 300 ms.
        delayDestroy(DEFAULT_WAITING_TIME + DEFAULT_ANIMATOR_TIME + DEFAULT_ANIMATOR_TIME);
    }

    private void clearOtherNotice() {
        // On the very first notice bean is still null, so the lookup throws; the exception is
        // caught and printed, and nothing is removed.
        try {
            View v = bean.getViewGroup().findViewById(android.R.id.message);
            clear(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getNoticeView() {
        // Inflated with a null root so the params from getParam apply when the view is added; a
        // new view is built for every notice, and title, icon and notice are rebound to it.
        mAppNoticeLayout = LayoutInflater.from(BaseApplication.getApplication()).inflate(R.layout.basemodule_app_notice_layout, null);
        // This id is how clearOtherNotice and hasNotificationView find the banner.
        mAppNoticeLayout.setId(android.R.id.message);
        mContent = mAppNoticeLayout.findViewById(R.id.content);
        title = (TextView) mAppNoticeLayout.findViewById(R.id.title);
        icon = (ImageView) mAppNoticeLayout.findViewById(R.id.icon);
        notice = (TextView) mAppNoticeLayout.findViewById(R.id.notice);
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches during a slide are consumed and ignored; after a slide-in the flag stays
                // true only until its last frame.
                if (isAnimatorNow) {//默认在滑动中不让点击
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//获取点击事件
                    touchStartY = (int) event.getRawY();
                    checkTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动
                    // A touchStartY of 0 means no press is tracked, so only the first upward drag
                    // past 5 dp acts. For example, a press at y 400 and a move to y 380 is a 20 px
                    // rise, which hides the banner whenever 5 dp is under 20 px.
                    if (touchStartY > 0) {//第一次滑动
                        if (touchStartY - (int) event.getRawY() > BaseUtils.dp2px(5)) {
                            // Resetting to 0 also lets the delayed hide pass its touchStartY == 0
                            // check.
                            touchStartY = 0;
                            //有移动距离
                            isMove = true;
                            //移动 主动销毁
                            delayDestroy(0);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起
                    // A drag, or a press of 300 ms or more, is not a tap: the banner stays and a
                    // hide is posted 2000 ms later. This covers an auto-hide that was skipped
                    // because a press was being tracked.
                    if (isMove || System.currentTimeMillis() - checkTime >= DEFAULT_ANIMATOR_TIME) {
                        touchStartY = 0;
                        delayDestroy(DEFAULT_WAITING_TIME);
                    } else {
                        //否则是点击 then do
                        if (bean.getClickListen() != null) {
                            bean.getClickListen().click();
                        }
                        // A tap runs the bean's click callback and removes the banner at once,
                        // with no slide-out.
                        if (bean.getViewGroup() != null) {
                            clear(mAppNoticeLayout);
                        }
                    }
                    checkTime = 0;
                    isMove = false;
                }
                // Returning true keeps the rest of the gesture's events coming to this listener.
                return true;
            }
        });
        return mAppNoticeLayout;
    }

    private ViewGroup.LayoutParams getParam() {
        // Full width, content height, and no margins or rules, so the banner sits at the top edge
        // of either accepted container type.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return marginLayoutParams;
    }

    /**
     * 向下滑动显示notice
     */
    public void startAnimator() {
        isEndAnimator = false;
        // Measuring with UNSPECIFIED specs gives the content's natural height before layout;
        // starting from minus that height puts the banner fully above the top.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContent.measure(width, height);
        changeViewTopMarginAnimator(mContent, -mContent.getMeasuredHeight(), 0, 0);
    }

    private boolean isEndAnimator = false;//是否已开始隐藏动画

    /**
     * 向上滑动隐藏notice
     */
    public synchronized void endAnimator() {
        // Reuses the height measured in startAnimator, so a slide-out relies on an earlier
        // slide-in of the same content.
        isEndAnimator = true;
        changeViewTopMarginAnimator(mContent, 0, -mContent.getMeasuredHeight(), 1);
    }

    /**
     * 延时启动显示动画
     */
    private void delayStart(int waitingTime) {
        if (bean.getViewGroup() != null) {
            // Posted on the container so the slide-in runs after waitingTime on its UI thread; any
            // exception inside the task is swallowed.
            bean.getViewGroup().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bean.getViewGroup() != null) {
                            startAnimator();
                        }
                    } catch (Exception e) {
                    }
                }
            }, waitingTime);
        }
    }


    private int touchStartY = 0;

    /**
     * 延时销毁该View
     */
    private void delayDestroy(int waitingTime) {
        if (bean.getViewGroup() != null) {
            // Captured so the task can tell whether this notice is still the current one when it
            // runs.
            final View layout = mAppNoticeLayout;
            bean.getViewGroup().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Hides only if this banner is still current, no press is tracked, and no
                        // slide-out has started, so several pending calls still give a single
                        // slide-out.
                        if (layout == mAppNoticeLayout && bean.getViewGroup() != null && touchStartY == 0) {
                            if (!isEndAnimator) {
                                endAnimator();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, waitingTime);
        }
    }

    /**
     * @param type 0 显示
     *             1 隐藏
     */
    public void changeViewTopMarginAnimator(final View view, int topMarginValueFrom,
                                            final int topMarginValueTo, final int type) {
        // Animates the view's topMargin over 300 ms and requests a layout on each frame; the
        // view's layout params must be MarginLayoutParams or the cast throws.
        if (view != null) {
            // Captured so a slide-out that ends after a newer notice was added leaves the newer
            // banner in place.
            final View layout = mAppNoticeLayout;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(topMarginValueFrom, topMarginValueTo);
            valueAnimator.setDuration(DEFAULT_ANIMATOR_TIME);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    isAnimatorNow = true;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    view.requestLayout();
                    // The end is detected when the animated value reaches the target. For a hide,
                    // that point removes the notice, if it is still the current one, and resets all
                    // touch and animation state.
                    if (topMarginValueTo == layoutParams.topMargin) {
                        //动画结束
                        if (type == 0) {
                            // After a slide-in, touches are accepted again; after a slide-out,
                            // clear resets the flag instead.
                            isAnimatorNow = false;
                        } else if (type == 1) {
                            if (layout == mAppNoticeLayout && bean != null && bean.getViewGroup() != null) {
                                clear(mAppNoticeLayout);
                            }
                        }
                    }
                }
            });
            valueAnimator.start();
        }
    }

    private void clear(View view) {
        // Removes the view from the current bean's container and resets every touch and animation
        // flag, so the next notice starts idle.
        bean.getViewGroup().removeView(view);
        isEndAnimator = false;
        touchStartY = 0;
        checkTime = 0l;
        isMove = false;
        isAnimatorNow = false;
    }

    private boolean isAnimatorNow = false;//当前是否有动画正在执行

    private long checkTime = 0l;//点击时间 - 区分归属点击事件还是滑动事件

    private boolean isMove = false;//是否有移动距离

    /**
     * Checks only the direct children of the last notice's container for the banner id; returns
     * false when no notice has been shown.
     */
    public boolean hasNotificationView() {
        if (bean != null && bean.getViewGroup() != null) {
            ViewGroup viewGroup = bean.getViewGroup();
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (view.getId() == android.R.id.message) {
                    return true;
                }
            }
        }
        return false;
    }
}
