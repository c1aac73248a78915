/*
 * Shows an image tip whose appearance is limited by a per-user preference record. Type 0 shows it
 * until it is recorded once; type 1 lets it reappear only within time milliseconds of the last
 * recorded showing or at least seven days later. XML attributes supply the image, the auto-dismiss
 * flag, the duration and the tag, and the tag is prefixed with the user id to form the key.
 * setVisibility(VISIBLE) consults isShow, records the showing through setSp and schedules a hide;
 * a click hides the view and records it the same way.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.util.TimeUtils;
import com.calrero.widget.Utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class CustomInstructViewV2 extends FrameLayout implements View.OnClickListener {
    public static int CUSTOM_INSTRUCT_VIEW_TYPE_0 = 0;
    public static int CUSTOM_INSTRUCT_VIEW_TYPE_1 = 1;
    private ImageView img;
    private View mView;
    private ArrayList<OnClickListener> mListeners;
    private MyHandler mHandler;
    private boolean isSend = false;
    private int drawableRes;
    /**
     * Boxed, so the null left when there are no XML attributes counts as true in setVisibility.
     */
    private Boolean autoDismiss;
    /**
     * Milliseconds used both as the auto-dismiss delay and, for type 1, as the window after the
     * last recorded showing in which the tip may show again.
     */
    private int time;
    /**
     * Any value other than 0 or 1 makes isShow return false, so the tip never shows.
     */
    private int type;
    /**
     * sp key
     */
    private String requestTag;

    public CustomInstructViewV2(Context context) {
        this(context, null);
    }

    public CustomInstructViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInstructViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initView();
        initAttrs(attrs, defStyleAttr);

    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BasemoduleCustomInstructViewV2, defStyleAttr, 0);
        drawableRes = ta.getResourceId(R.styleable.BasemoduleCustomInstructViewV2_basemoduleSrc, 0);
        img.setImageResource(drawableRes);
        this.autoDismiss = ta.getBoolean(R.styleable.BasemoduleCustomInstructViewV2_basemoduleAutoDismiss, true);
        // Defaults are auto-dismiss on, 3000 ms and type 0.
        this.time = ta.getInt(R.styleable.BasemoduleCustomInstructViewV2_basemoduleTime, 3 * 1000);
        this.type = ta.getInt(R.styleable.BasemoduleCustomInstructViewV2_basemoduleType, CUSTOM_INSTRUCT_VIEW_TYPE_0);
        requestTag = ta.getString(R.styleable.BasemoduleCustomInstructViewV2_basemoduleRequest);
        ta.recycle();
        // The key becomes user id, underscore, tag, so id 42 and tag "home" give "42_home".
        // Without attributes the tag stays null and every VISIBLE request hides the view.
        if (!TextUtils.isEmpty(requestTag)){
            requestTag = UserInfoStore.getUserId() + "_" + requestTag;
        }
    }

    private void init() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
    }

    /**
     * 设置是否自动消失，时长为time，默认3s
     */
    public void setAutoDismiss(boolean dismiss) {
        // Each true call posts another delayed message; false removes every pending one.
        if (dismiss) {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessageDelayed(msg, time);
        } else {
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
        }
    }

    private void initView() {
        // Inflating with this as parent attaches the content at once, whether or not attributes
        // are given.
        mView = View.inflate(getContext(), R.layout.basemodule_include_instrut_view_layout_v2, this);
        img = mView.findViewById(R.id.img);

        mListeners = new ArrayList<>();
        mListeners.add(this);
        // Registered once on the superclass; the overridden setOnClickListener only appends, so
        // this view's own onClick always runs first.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                for (OnClickListener listener : mListeners) {
                    listener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Hides the view, then records the showing so that isShow reflects the dismissal.
        setVisibility(View.GONE);
        if (!TextUtils.isEmpty(requestTag)) {
            setSp();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        //如果所带请求过则不显示
        if (visibility == View.VISIBLE) {
            // Returning when already visible keeps repeated VISIBLE calls from refreshing the
            // record or queueing extra dismiss messages.
            if (TextUtils.isEmpty(requestTag) || !isShow()) {
                super.setVisibility(View.GONE);
            } else {
                if (getVisibility() == View.VISIBLE) {
                    return;
                }
                super.setVisibility(View.VISIBLE);
                setSp();
                setAutoDismiss(autoDismiss == null || autoDismiss);
            }
        } else {
            super.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private boolean isShow() {
        if (CUSTOM_INSTRUCT_VIEW_TYPE_0 == type) {
            // Type 0 shows the tip until its boolean flag has been stored.
            return !SPUtils.getBoolean(requestTag);
        } else if (CUSTOM_INSTRUCT_VIEW_TYPE_1 == type) {
            Date currentDate = new Date();
            String lastShowTime = BaseUtils.getLastShowTime(requestTag);
            // With no stored time, this is the first showing: the current time is recorded and the
            // tip shows.
            if (TextUtils.isEmpty(lastShowTime)) {
                putLastShowTime(currentDate);
                return true;
            } else {
                Date lastShowDate = TimeUtils.strToDateTime(lastShowTime, TimeUtils.DEFAULT_DATE_FORMAT.toPattern());
                // With time 3000, a last showing at 10:00:00 and a call at 10:00:02, the elapsed
                // 2000 ms is not over 3000, so the tip shows. A call at 10:05 gives false unless
                // BaseUtils.differentDays reports at least 7. If it does, the current time is
                // recorded and the tip shows.
                boolean b = currentDate.getTime() - lastShowDate.getTime() > time;
                if (b) {
                    if (BaseUtils.differentDays(lastShowDate, currentDate) >= 7) {
                        putLastShowTime(currentDate);
                        return true;
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void setSp() {
        if (CUSTOM_INSTRUCT_VIEW_TYPE_0 == type) {
            SPUtils.put(requestTag, true);
        } else if (CUSTOM_INSTRUCT_VIEW_TYPE_1 == type) {
            putLastShowTime(new Date());
        }
    }

    private void putLastShowTime(Date date) {
        // Writes and reads use the same DEFAULT_DATE_FORMAT pattern, so the stored string parses
        // back in isShow.
        String dateToStr = TimeUtils.dateToStr(date, TimeUtils.DEFAULT_DATE_FORMAT.toPattern());
        BaseUtils.putLastShowTime(requestTag, dateToStr);
    }

    /**
     * Weak reference, so a delayed message does not keep a discarded view reachable; message 1
     * hides the view through setVisibility.
     */
    public static class MyHandler extends Handler {
        private WeakReference<CustomInstructViewV2> mView;

        MyHandler(CustomInstructViewV2 v) {
            mView = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView.get() != null) {
                if (msg.what == 1) {
                    mView.get().setVisibility(View.GONE);
                }
            }
        }
    }
}
