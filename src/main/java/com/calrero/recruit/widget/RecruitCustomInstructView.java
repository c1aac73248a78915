/*
 * Shows a one-time guide bubble with an arrow above or below its text, and hides it after a tap or
 * after a five-second timer. Construction creates the handler, inflates the bubble, then reads XML
 * attributes that pick the arrow, text, gravity with offset, auto-dismiss and a preference key. If
 * that key is already stored as true, the view is hidden and the bubble is never attached. Hiding
 * by tap, by timer or by the key check all goes through the overridden setVisibility, which writes
 * true under the key. A later view built with the same key therefore stays hidden. Clicks fan out
 * to a listener list whose first entry is this view's own hide handler.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;

/**
 * @des 自定义指引view
 */
public class RecruitCustomInstructView extends FrameLayout implements View.OnClickListener {
    /**
     * Values of the instructGravity attribute; any value other than LEFT or CENTER is laid out as
     * right-aligned.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;

    private View mTop,mBottom,mView;
    private View mInstructView;
    private TextView mConnect;
    private MyHandler mHandler;
    /**
     * Delay in milliseconds before message 1 makes MyHandler hide the view.
     */
    private final int AUTO_DISMISS_TIME = 5000;
    /**
     * Run in insertion order on every click; entry 0 is this view, so its hide and key write
     * happen before any listener added through setOnClickListener.
     */
    private ArrayList<View.OnClickListener> mListeners;
    /**
     * Preference key that records the guide as shown; when it is null or empty nothing is stored
     * and the guide can show every time.
     */
    private String mRequestTags;
    private boolean mAutoDismiss = true;

    public RecruitCustomInstructView(Context context) {
        this(context, null);
    }

    public RecruitCustomInstructView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The order matters: init supplies mHandler and initView fills mTop, mBottom, mConnect and
     * mView, all of which initAttrs uses.
     */
    public RecruitCustomInstructView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
        initView();
        initAttrs(attributeSet, defStyleAttr);
    }

    private void init() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
    }

    /**
     * 初始化xml设置属性
     */
    private void initAttrs(AttributeSet attributeSet, int defStyleAttr) {
        // A view built without attributes attaches the inflated guide with default settings.
        if (attributeSet == null) {
            addView(mView);
            return;
        }
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.RecruitCustomInstructView, defStyleAttr, 0);

        //显示指引onGravity
        boolean showBottom = array.getBoolean(R.styleable.RecruitCustomInstructView_showBottomInstruct, false);
        // Without this flag mInstructView stays the top arrow chosen in initView.
        if (showBottom) {
            //显示下面的图
            mTop.setVisibility(GONE);
            mBottom.setVisibility(VISIBLE);
            mInstructView = mBottom;
        }


        //设置文字说明
        String connect =  array.getString(R.styleable.RecruitCustomInstructView_instructConnect);
        if (!TextUtils.isEmpty(connect)) {
            mConnect.setText(connect);
        }
        //设置gravity
        int gravityMode = array.getInteger(R.styleable.RecruitCustomInstructView_instructGravity,LEFT);
        int offsetX = array.getDimensionPixelOffset(R.styleable.RecruitCustomInstructView_offsetX, 0);
        // The cast requires the arrow's parent in the inflated layout to be a LinearLayout,
        // otherwise ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        // Example with offsetX 24px: LEFT gives left margin 24 and START, RIGHT gives right margin
        // 24 and END, and CENTER ignores the offset.
        if (gravityMode == LEFT) {
            //左显示
            params.leftMargin = offsetX;
            params.rightMargin = 0;
            params.gravity = Gravity.START;
        } else if (gravityMode == CENTER) {
            //居中显示
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.gravity = Gravity.CENTER;
        } else {
            params.leftMargin = 0;
            params.rightMargin = offsetX;
            params.gravity = Gravity.END;
        }
        mInstructView.setLayoutParams(params);

        //自动消失
        boolean autoDismiss = array.getBoolean(R.styleable.RecruitCustomInstructView_auto_dismiss, true);
        mAutoDismiss = autoDismiss;
        // Nothing has been queued yet during construction, because the timer only starts in
        // onWindowVisibilityChanged or setAutoDismiss, so this mainly records the flag.
        if (!autoDismiss && mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }

        mRequestTags = array.getString(R.styleable.RecruitCustomInstructView_request_tags);
        // The bubble is attached unless a non-empty key is already stored as true; in that case it
        // is hidden without mView ever being added.
        if (TextUtils.isEmpty(mRequestTags) || !SPUtils.getBoolean(mRequestTags)) {
            addView(mView);
        } else {
            setVisibility(GONE);
            mHandler.removeMessages(1);
        }

        array.recycle();
    }

    private void initView() {
        mView = View.inflate(getContext(), R.layout.recruit_include_instrut_view_layout, null);
        mTop = mView.findViewById(R.id.instruct_view_up);
        mBottom = mView.findViewById(R.id.instruct_view_down);
        mConnect = mView.findViewById(R.id.popup_text);
        mInstructView = mTop;
        mListeners = new ArrayList<>();
        mListeners.add(this);
        // super is called because the overridden setOnClickListener only appends to mListeners;
        // this dispatcher is the one real listener on the view.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Analytics exceptions are swallowed so they cannot stop the listeners below
                    // from running.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                for (View.OnClickListener listener : mListeners) {
                    listener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 设置连接
     */
    public void setConnect(String show) {
        mConnect.setText(show);
    }

    /**
     * 显示上面或者显示下面的图片文字
     */
    public void showBottomInstruct(boolean show) {
        // Only the visible arrow and the target of later offset calls change; margins set earlier
        // on the other arrow stay on it.
        if (show) {
            mTop.setVisibility(GONE);
            mBottom.setVisibility(VISIBLE);
            mInstructView = mBottom;
        } else {
            mTop.setVisibility(VISIBLE);
            mBottom.setVisibility(GONE);
            mInstructView = mTop;
        }
    }

    /**
     * 设置偏移量
     */
    public void setLeftOffsetX(int offsetX) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        // Unlike setRightOffsetX, this keeps the arrow's current gravity.
        params.leftMargin = offsetX;
        params.rightMargin = 0;
        mInstructView.setLayoutParams(params);
    }

    public void setRightOffsetX(int offsetX) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = offsetX;
        params.gravity = Gravity.END;
        mInstructView.setLayoutParams(params);
    }

    /**
     * 设置自动消失效果
     */
    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        // Unlike onWindowVisibilityChanged, this queues a message even when one is already
        // pending, and each queued message hides the view 5000 ms later.
        if (autoDismiss) {
            //自动5秒后消失不做处理
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessageDelayed(message,AUTO_DISMISS_TIME);
        } else {
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        setVisibility(GONE);
        if (!TextUtils.isEmpty(mRequestTags)) {
            SPUtils.put(mRequestTags,true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Listeners accumulate rather than replace and cannot be removed; this view's own hide
        // handler always runs first.
        mListeners.add(l);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility value, VISIBLE included, marks the key as shown.
        if (!TextUtils.isEmpty(mRequestTags)) {
            SPUtils.put(mRequestTags,true);
        }

    }

    /**
     * 是否已经显示
     */
    public boolean hasShow() {
        return SPUtils.getBoolean(mRequestTags);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Starts the timer each time the window becomes visible with auto dismiss on and none pending. Hiding the
        // window does not cancel it.
        if (visibility == VISIBLE) {
            //显示时开始计时，让其自动消失
            if (mHandler == null) {
                mHandler = new MyHandler(this);
            }

            // The pending-message check stops repeated window visibility changes from stacking
            // timers.
            if (mAutoDismiss && !mHandler.hasMessages(1)) {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message, AUTO_DISMISS_TIME);
            }
        }
    }

    /**
     * Holds the view and acts only on message 1, hiding it through its overridden setVisibility,
     * which also stores the shown flag.
     */
    public static class MyHandler extends Handler {
        static final int AUTO_DISMISS = 1;
        private View mView;
        MyHandler(RecruitCustomInstructView view) {
            mView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView.getContext() == null) {
                return;
            }

            if (msg.what == AUTO_DISMISS) {
                mView.setVisibility(GONE);
            }
        }

    }
}
