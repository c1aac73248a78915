/*
 * A dismissible hint bubble: it inflates a layout with an upper and a lower pointer variant, picks
 * and positions one from XML attributes, and hides itself when tapped or after a delay. The
 * constructor first creates the handler, then inflates the views, then reads the attributes; that
 * order matters because attribute handling touches both. All hiding ends in the overridden
 * setVisibility, which records the request tag so the flag SPUtils holds for it keeps later
 * instances hidden. The handler's message 1 is the only auto-hide signal; it is scheduled when the
 * window becomes visible and cancelled by setAutoDismiss(false).
 */
package com.calrero.widget.instruct;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.widget.R;
import com.calrero.widget.Utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CustomInstructView extends AutoTlogFrameLayout implements View.OnClickListener {

    /**
     * mView is the inflated root added as the child; mInstructView is whichever of mTop or mBottom
     * is active, and every offset setter edits its layout params.
     */
    private View mView, mTop, mBottom, mInstructView;
    private TextView mConnect;
    private MyHandler mHandler;//防止内存泄露
    /**
     * Delay in milliseconds (5000) before message 1 hides the view.
     */
    private final int AUTO_DISMISS_TIME = 5 * 1000;
    /**
     * Called in insertion order by the single wrapper listener; this view is always first, so it
     * hides before any external listener runs.
     */
    private ArrayList<OnClickListener> mListeners;
    /**
     * When non-empty, hiding stores true under this key via SPUtils, and a later instance that
     * reads true starts hidden.
     */
    private String mRequestTags;
    /**
     * Only onWindowVisibilityChanged consults this; it defaults to true when the attribute is
     * absent.
     */
    private boolean autoDismiss;

    public CustomInstructView(Context context) {
        this(context, null);
    }

    public CustomInstructView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInstructView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initView();
        initAttrs(attrs, defStyleAttr);
    }

    private void init() {
        if (mHandler == null)
            mHandler = new MyHandler(this);
    }

    /**
     * 初始化自定义属性
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null)
            return;
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomInstructView, defStyleAttr, 0);
        // Switches to the lower variant; without this mTop stays active.
        boolean showBottomInstruct = typedArray.getBoolean(R.styleable.CustomInstructView_showBottomInstruct, false);
        if (showBottomInstruct) {
            mTop.setVisibility(GONE);
            mBottom.setVisibility(VISIBLE);
            mInstructView = mBottom;
        }
        String instructConnect = typedArray.getString(R.styleable.CustomInstructView_instructConnect);
        if (!TextUtils.isEmpty(instructConnect))
            mConnect.setText(instructConnect);
        // 0 aligns to start with offsetX as left margin, 2 centres and ignores offsetX, and any
        // other value aligns to end with offsetX as right margin; e.g. gravity 1 and offsetX 12px
        // give rightMargin 12 and Gravity.END.
        int gravity = typedArray.getInteger(R.styleable.CustomInstructView_gravity, 0);
        int offsetX = typedArray.getDimensionPixelOffset(R.styleable.CustomInstructView_offsetX, 0);
        // The cast requires the pointer view's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        if (gravity == 0) {
            params.leftMargin = offsetX;
            params.rightMargin = 0;
            params.gravity = Gravity.START;
        } else if (gravity == 2) {
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.gravity = Gravity.CENTER;
        } else {
            params.leftMargin = 0;
            params.rightMargin = offsetX;
            params.gravity = Gravity.END;
        }
        mInstructView.setLayoutParams(params);

        autoDismiss = typedArray.getBoolean(R.styleable.CustomInstructView_auto_dismiss, true);
        if (!autoDismiss) {
            if (mHandler.hasMessages(1))
                mHandler.removeMessages(1);
        }

        mRequestTags = typedArray.getString(R.styleable.CustomInstructView_request_tags);
        if (!TextUtils.isEmpty(mRequestTags)) {
            // A stored true means the hint was dismissed before, so the content is never added and
            // the view goes GONE.
            boolean visibility = SPUtils.getBoolean(mRequestTags);
            if (visibility) {
                setVisibility(GONE);
                mHandler.removeMessages(1);
            } else
                addView(mView);
        } else
            addView(mView);
        typedArray.recycle();
    }


    private void initView() {
        mView = View.inflate(getContext(), R.layout.include_instrut_view_layout, null);
        mTop = mView.findViewById(R.id.instruct_view_up);
        mBottom = mView.findViewById(R.id.instruct_view_down);
        mConnect = (TextView) mView.findViewById(R.id.popup_text);
        mInstructView = mTop;
        mListeners = new ArrayList<OnClickListener>();
        mListeners.add(this);
        // Calls super directly because the overridden setOnClickListener only appends to
        // mListeners.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from this hook is swallowed so the listeners below still run.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                for (OnClickListener listener : mListeners)
                    listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置提示信息
     */
    public void setConnect(String connect) {
        mConnect.setText(connect);
    }

    /**
     * Unlike setRightOffsetX, this leaves the current gravity unchanged.
     */
    public void setLeftOffsetX(int leftOffsetX) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        params.leftMargin = leftOffsetX;
        params.rightMargin = 0;
        mInstructView.setLayoutParams(params);
    }

    public void setRightOffsetX(int rightOffsetX) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = rightOffsetX;
        params.gravity= Gravity.END;
        mInstructView.setLayoutParams(params);
    }

    /**
     * True queues another hide 5 s out without checking for one already pending; false cancels
     * pending hides. Neither changes the autoDismiss field.
     */
    public void setAutoDismiss(boolean show) {
        if (show) {
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessageDelayed(message, AUTO_DISMISS_TIME);
        } else {
            if (mHandler.hasMessages(1))
                mHandler.removeMessages(1);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Goes through the override below, so the tag is persisted here as well.
        setVisibility(GONE);
        if (!TextUtils.isEmpty(mRequestTags))
            SPUtils.put(mRequestTags, true);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Listeners accumulate and are never replaced or removed.
        mListeners.add(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any non-visible state, INVISIBLE included, marks the tag as dismissed.
        if (visibility != VISIBLE && !TextUtils.isEmpty(mRequestTags))
            SPUtils.put(mRequestTags, true);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if (mHandler == null)
                mHandler = new MyHandler(this);
            // Skips scheduling when a hide is already pending, so re-showing the window does not
            // restart the timer.
            if (mHandler.hasMessages(1)) {
                return;
            }
            if (autoDismiss) {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message, AUTO_DISMISS_TIME);
            }
        }
    }

    public static class MyHandler extends Handler {
        /**
         * Weak, so a pending message does not keep the view alive; once it is collected the
         * message does nothing.
         */
        private WeakReference<CustomInstructView> mView;

        MyHandler(CustomInstructView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView.get() == null)
                return;
            if (msg.what == 1) {
                // Uses the overridden setVisibility, so auto-hide also persists the tag.
                mView.get().setVisibility(GONE);
            }
        }
    }
}
