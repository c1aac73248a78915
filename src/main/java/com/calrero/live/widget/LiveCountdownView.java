/*
 * Shows a countdown to a live room's start, split into days, hours, minutes and seconds, together
 * with a booking button. setData is the entry point. It decides from the bean whether to show at
 * all, turns the remaining seconds into an absolute launch time stored back on the bean, and
 * starts a one-second CountDownTimer whose ticks redraw the digits from the wall clock. The button
 * has three states: booked, bookable and starting soon. A successful booking flips the shared bean
 * to booked. The timer is cancelled on every new setData and on detach.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.core.ui.framelayout.LPBaseFrameLayout;
import com.calrero.live.R;
import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.net.param.OrderParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetUtil;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

import java.util.Locale;

public class LiveCountdownView extends LPBaseFrameLayout {
    /**
     * Digit fields, filled from dateDiff's four strings in that order; order is the booking
     * button.
     */
    private TextView day;
    private TextView hour;
    private TextView minute;
    private TextView second;
    private TextView order;
    private OnCountdownListener mOnCountdownListener;
    /**
     * The bean from the last setData that showed the view. It is changed here (launch time, booked
     * flag) and read back by the timer, the booking callback and checkLaunchTime.
     */
    private LiveRoomDetailBean bean;
    private CountDownTimer mTimer;

    public LiveCountdownView(Context context) {
        this(context, null);
    }

    public LiveCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_countdown;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        day = (TextView) findViewById(R.id.day);
        hour = (TextView) findViewById(R.id.hour);
        minute = (TextView) findViewById(R.id.minute);
        second = (TextView) findViewById(R.id.second);
        order = (TextView) findViewById(R.id.order);
        // 拦截点击，避免穿透到下层
        findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Both conditions must hold: a positive number of seconds before launch and status 2. Any
     * other status hides the view even if time remains.
     */
    public boolean checkCountdownVisible(LiveRoomDetailBean bean) {
        return bean.getBeforeLaunchSecond() > 0 && bean.getStatus() == 2;
    }

    public void setData(LiveRoomDetailBean bean, OnCountdownListener mOnCountdownListener) {
        // Read once, so the first drawn digits, the stored launch time and the timer length all
        // use the same instant.
        long currentTime = System.currentTimeMillis();
        // Cancelling first means repeated setData calls never leave two timers writing to the same
        // views.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (!checkCountdownVisible(bean)) {
            // Only a listener kept from an earlier call is told; the one passed in now is not
            // stored on this path.
            if (this.mOnCountdownListener != null) {
                this.mOnCountdownListener.gone();
            }
            setVisibility(GONE);
            return;
        }
        this.bean = bean;
        // Example: 90061 seconds before launch gives a launch time 90,061,000 ms after
        // currentTime.
        bean.setLaunchTime(bean.getBeforeLaunchSecond() * 1000L + currentTime);
        setVisibility(VISIBLE);
        this.mOnCountdownListener = mOnCountdownListener;
        // Button and digits are set before the timer starts, so the view is correct without
        // waiting for a tick.
        updateOrderUI(bean.getLiveId(), bean.isOrdered());
        updateTime(currentTime, bean.getLaunchTime());
        checkLaunchTime(bean.getLaunchTime());
        // The timer runs for exactly the remaining milliseconds and captures this bean.
        mTimer = new CountDownTimer(bean.getLaunchTime() - currentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Digits come from the wall clock measured against the stored launch time, not
                // from millisUntilFinished.
                long nowTime = System.currentTimeMillis();
                String[] items = dateDiff(nowTime, bean.getLaunchTime());
                day.setText(items[0]);
                hour.setText(items[1]);
                minute.setText(items[2]);
                second.setText(items[3]);
                checkLaunchTime(bean.getLaunchTime());
            }

            @Override
            public void onFinish() {
                // Forces all zeros, since the last tick can leave a second showing.
                updateDefaultTime();
                this.cancel();
                if (LiveCountdownView.this.mOnCountdownListener != null) {
                    LiveCountdownView.this.mOnCountdownListener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks writing into a detached view; reattaching does not restart the countdown,
        // only a new setData does.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void updateTime(long nowTime, long launchTime) {
        String[] items = dateDiff(nowTime, launchTime);
        day.setText(items[0]);
        hour.setText(items[1]);
        minute.setText(items[2]);
        second.setText(items[3]);
    }

    public void updateDefaultTime() {
        day.setText("0天");
        hour.setText("00");
        minute.setText("00");
        second.setText("00");
    }

    /**
     * liveId is captured by the click handler, so the request and the redraw after success use the
     * same room.
     */
    private void updateOrderUI(String liveId, boolean isOrdered) {
        if (isOrdered) {
            order.setText("已预约");
            order.setBackgroundResource(R.drawable.live_bg_countdown_ordered);
            order.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6400));
            order.setOnClickListener(new View.OnClickListener() {
                // Booked: clicks do nothing.
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            order.setText("预约直播");
            order.setBackgroundResource(R.drawable.live_bg_chat_position);
            order.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline: only a toast is shown and no request is sent.
                    if (!NetUtil.checkNet(LPBaseApplication.getApplication())) {
                        LPToast.normal("当前网络不可用，请稍后再试");
                        return;
                    }
                    new LiveModel().order(new OrderParam(liveId), new NetOperate.SimpleRequestCallBack<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult result) {
                            // Only a result accepted by BaseUtils.handleStatus counts as success.
                            // Marking the bean booked also stops checkLaunchTime from replacing
                            // the booked label.
                            if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), result)) {
                                bean.setOrdered(true);
                                updateOrderUI(liveId, true);
                                if (mOnCountdownListener != null) {
                                    mOnCountdownListener.order();
                                }
                                LPToast.normal("预约成功，开播前10分钟提醒你");
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy result) {
                            // A failed request leaves the button bookable, so the user can try
                            // again.
                            LPToast.normal("预约失败，请稍后再试");
                        }
                    });
                }
            });
        }
    }

    /**
     * 计算日期与当前日期相差的天，时，分
     */
    public String[] dateDiff(long now, long launch_time) {
        // Splits the gap into whole days, then leftover hours, minutes and seconds, each by
        // truncating division minus the larger units. Example: 90,061,000 ms gives day 1, hour 25
        // − 24 = 1, min 1501 − 1440 − 60 = 1, s 90061 − 86400 − 3600 − 60 = 1, so ["1天", "01",
        // "01", "01"]. A launch already passed gives zero or negative parts.
        long diff = launch_time - now;
        long day = diff / (24 * 60 * 60 * 1000);

        long hour = (diff / (60 * 60 * 1000) - day * 24);

        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String[] items = new String[]{day + "天", getFormatTime(hour), getFormatTime(min), getFormatTime(s)};
        return items;
    }

    private String getFormatTime(long time) {
        // Pads to at least two digits, so 5 becomes "05"; larger values are not cut.
        return String.format(Locale.CHINA, "%02d", time);
    }

    public LiveRoomDetailBean getBean() {
        return bean;
    }

    /**
     * Runs at setData and on every tick. If the room is not booked and under ten minutes are left,
     * the text changes and clicks are disabled, but the background set by updateOrderUI stays. A
     * booked room keeps its booked label to the end.
     */
    private void checkLaunchTime(long launchTime) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!bean.isOrdered() && launchTime - currentTimeMillis < 10 * 60 * 1000) {
            order.setText("即将开播");
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * onFinish fires when the timer runs out, order fires after a successful booking, and gone
     * fires when setData hides the view.
     */
    public interface OnCountdownListener {
        void onFinish();

        void order();

        void gone();
    }
}
