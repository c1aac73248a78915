/*
 * Shows a two-choice role picker whose top and bottom images are sized from the screen width
 * against a 1125-wide design, with icons that slide in and out on each selection. The starting
 * selection comes from the stored student flag; tapping either image switches the selection, and
 * the change button either opens the complete-info page or just closes. The activity listens on
 * the event bus from initData until onDestroy, so it can be closed from elsewhere. The lifecycle
 * overrides wrap the base calls with performance tracing.
 */
package com.calrero.apply.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class IdentityChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are filled once in initView; screenWidth must be set before any updateLayoutParam call
     * because that method reads it.
     */
    private int screenWidth, imgHeight, marginTop;
    private float translationYTop, translationYBottom;
    private View imgTop, imgBottom, imgIcon1, imgIcon2, imgIcon3, imgIcon4;

    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_identity_change;
    }
    @Override
    protected void initParam() {
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        imgTop = findView(R.id.imgTop);
        imgBottom = findView(R.id.imgBottom);
        imgIcon1 = findView(R.id.imgIcon1);
        imgIcon2 = findView(R.id.imgIcon2);
        imgIcon3 = findView(R.id.imgIcon3);
        imgIcon4 = findView(R.id.imgIcon4);

        screenWidth = ScreenUtils.getScreenWidth();
        // Example: on a 1080-wide screen, 1080*360/1125 is 345 by integer division. That gives
        // translationYTop of about -177.4 and marginTop of 66.
        imgHeight = updateLayoutParam(imgTop, 360, -1);
        translationYTop = -imgHeight * 182f / 354f;
        translationYBottom = -imgHeight * 179f / 354f;
        marginTop = (int) (imgHeight * 66f / 345f);

        updateLayoutParam(imgIcon1, 222, -1);
        updateLayoutParam(imgIcon2, 222, -1);
        // Only icons 3 and 4 get the computed top margin; passing -1 keeps the margin from the
        // layout.
        updateLayoutParam(imgIcon3, 222, marginTop);
        updateLayoutParam(imgIcon4, 222, marginTop);
        updateLayoutParam(imgBottom, 360, -1);

        // The student role maps to the bottom image, so the page opens with the user's current
        // role selected.
        if (UserInfoStore.isStudent()) {
            selectedBottom();
        } else {
            selectedTop();
        }
        ((TextView) findView(R.id.change_btn)).setOnClickListener(this);
        imgTop.setOnClickListener(this);
        imgBottom.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    /**
     * Scales a design height in 1125-wide units to the real screen width and returns the pixel
     * height. The cast needs the parent to hand out margin layout params, and only a marginTop
     * above zero overrides the existing margin.
     */
    private int updateLayoutParam(View view, int height, int marginTop) {
        ViewGroup.MarginLayoutParams vlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        vlp.width = screenWidth;
        vlp.height = screenWidth * height / 1125;
        if (marginTop > 0) {
            vlp.topMargin = marginTop;
        }
        view.setLayoutParams(vlp);
        return vlp.height;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any analytics error is swallowed, so the role handling below still runs.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not block the click
        }
        if (v.getId() == R.id.change_btn) {
            changeRole();
        } else if (v.getId() == R.id.imgTop) {
            selectedTop();
        } else if (v.getId() == R.id.imgBottom) {
            selectedBottom();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void changeRole() {
        // The complete-info page opens only when the selected image differs from the stored role.
        // Picking the current role just closes the page.
        if ((imgTop.isSelected() && UserInfoStore.isStudent()) || (imgBottom.isSelected() && !UserInfoStore.isStudent())) {
            SchemeUtils.startIdentityChangeCompleteInfoActivity(getActivity());
        } else {
            finish();
        }
    }

    /**
     * Icon 1 slides up to translationYTop while icon 2 is hidden and moved back to 1dp, so it
     * starts from there next time. selectedBottom mirrors this.
     */
    private void selectedTop() {
        imgTop.setSelected(true);
        imgBottom.setSelected(false);
        imgIcon1.setVisibility(View.VISIBLE);
        getAnimator(imgIcon1, translationYTop);
        imgIcon3.setVisibility(View.GONE);
        imgIcon2.setVisibility(View.GONE);
        getAnimator(imgIcon2, BaseUtils.dp2px(1));
        imgIcon4.setVisibility(View.VISIBLE);
    }

    private void selectedBottom() {
        imgBottom.setSelected(true);
        imgTop.setSelected(false);
        imgIcon1.setVisibility(View.GONE);
        getAnimator(imgIcon1, BaseUtils.dp2px(1));
        imgIcon3.setVisibility(View.VISIBLE);
        imgIcon2.setVisibility(View.VISIBLE);
        getAnimator(imgIcon2, translationYBottom);
        imgIcon4.setVisibility(View.GONE);
    }

    /**
     * With a single target value, the animation runs from the view's current translationY to the
     * target over 1500 ms, and it starts at once.
     */
    private void getAnimator(View view, float translationY) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY", translationY);
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new IdentityChangeActivity.SpringScaleInterpolator(0.4f));
        animatorSet.playTogether(ty);
        animatorSet.start();
    }

    private static class SpringScaleInterpolator implements Interpolator {
        private final float factor;

        public SpringScaleInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input) {
            // This is a damped sine that overshoots and settles at 1. At input 0 it gives
            // sin(-π/2)+1 = 0; at input 1 the 2.6^-10 decay leaves about 1.00007.
            return (float) (Math.pow(2.6D, (-10.0F * input)) * Math.sin(6.283185307179586D * (double) (input - this.factor / 4.0F) / (double) this.factor) + 1.0D);
        }
    }

    //接收EventBus发送的页面关闭事件
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only the CLOSE_ACTIVITY_1 key closes this page; other events are ignored.
        if (BaseUtils.equals("CLOSE_ACTIVITY_1", baseEvent.key)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in initData, so the bus no longer delivers
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup, including the initView and
        // initData calls, falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
