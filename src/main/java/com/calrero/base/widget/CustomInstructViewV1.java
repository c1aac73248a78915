/*
 * Shows a dismissible tip bubble (an arrow image above or below a text and an optional button)
 * that stops appearing once its request tag is recorded as true in SPUtils for the current user.
 * The constructor creates the handler, inflates the bubble unattached, then reads XML attributes
 * to pick the arrow, its alignment, the colours and the tag. It attaches the bubble only if that
 * tag is not yet recorded. Clicks reach a list of listeners whose first entry hides the view and
 * records the tag, and setVisibility(VISIBLE) checks that same record. A weakly referenced handler
 * hides the view five seconds after an auto-dismiss request.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.widget.Utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CustomInstructViewV1 extends FrameLayout implements View.OnClickListener {
    private ImageView mTop, mBottom;
    private TextView mConnect;
    private TextView mButton;
    /**
     * The arrow whose layout params the offset and gravity settings change. It starts as mTop and
     * becomes mBottom when the bottom arrow is requested, so initAttrs must run after initView.
     */
    private View mInstructView;
    private View mView;
    private View mContent;
    /**
     * The dispatcher installed in initView runs these listeners in insertion order. Index 0 is
     * this view, so its hide-and-record step runs before any caller's listener.
     */
    private ArrayList<OnClickListener> mListeners;
    private final int AUTO_DISMISS_TIME = 5 * 1000;
    private MyHandler mHandler;
    /**
     * Preference key built from the user id plus the XML tag with no separator, so id 42 and tag
     * "guide" give "42guide". It is null when no tag was given.
     */
    private String mRequestTags;
    private boolean autoDismiss;

    public CustomInstructViewV1(Context context) {
        this(context, null);
    }

    public CustomInstructViewV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initAttrs, because initAttrs reads and changes the inflated
     * children.
     */
    public CustomInstructViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initView();
        initAttrs(attrs, defStyleAttr);

    }

    private void init() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
    }

    /**
     * 设置是否自动消失，默认5s
     */
    public void setAutoDismiss(boolean dismiss) {
        // Each true call posts another delayed message, so repeated calls can queue several. A
        // false call removes every pending message whose what is 1.
        if (dismiss) {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessageDelayed(msg, AUTO_DISMISS_TIME);
        } else {
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
        }
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // Without XML attributes the inflated bubble is never added, so a view built only in code
        // has no child content.
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BasemoduleCustomInstructView, defStyleAttr, 0);
        //是否展示底部也就是提示向下的
        boolean isShowBottomInstruct = ta.getBoolean(R.styleable.BasemoduleCustomInstructView_basemoduleShowBottomInstruct, false);
        if (isShowBottomInstruct) {
            mTop.setVisibility(GONE);
            mBottom.setVisibility(VISIBLE);
            mInstructView = mBottom;
        }
        String connect = ta.getString(R.styleable.BasemoduleCustomInstructView_basemoduleInstructConnect);
        if (!TextUtils.isEmpty(connect)) {
            mConnect.setText(connect);
        }

        // Gravity 0 aligns the arrow to the start with offsetX as its left margin, 2 centres it
        // with no margins, and any other value aligns it to the end with offsetX as its right
        // margin. For example, gravity 1 with offsetX 24 px gives rightMargin 24 and END.
        int gravity = ta.getInteger(R.styleable.BasemoduleCustomInstructView_basemoduleGravity, 0);
        int offsetX = ta.getDimensionPixelOffset(R.styleable.BasemoduleCustomInstructView_basemoduleOffsetX, 0);
        // The cast requires the arrow's parent in the inflated layout to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        if (gravity == 0) {
            lp.leftMargin = offsetX;
            lp.rightMargin = 0;
            lp.gravity = Gravity.START;
        } else if (gravity == 2) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.gravity = Gravity.CENTER;
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = offsetX;
            lp.gravity = Gravity.END;
        }
        mInstructView.setLayoutParams(lp);

        String buttonConnect = ta.getString(R.styleable.BasemoduleCustomInstructView_basemoduleButtonText);
        if (TextUtils.isEmpty(buttonConnect)) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setText(buttonConnect);
        }
        String requestTag = ta.getString(R.styleable.BasemoduleCustomInstructView_basemoduleRequestTags);
        mRequestTags = TextUtils.isEmpty(requestTag) ? null : UserInfoStore.getUserId() + requestTag;
        // An untagged bubble, or one whose tag is not yet stored as true, gets its content
        // attached. An already recorded one is hidden and its content is never attached.
        if (TextUtils.isEmpty(mRequestTags) || !SPUtils.getBoolean(mRequestTags)) {
            addView(mView);
        } else {
            setVisibility(View.GONE);
        }

        int backgroundType = ta.getInteger(R.styleable.BasemoduleCustomInstructView_basemoduleInstructColor, 0);
        // Type 1 picks between two looks using the A/B flag. The alternative look changes only the
        // background and the bottom arrow image. The grey look rotates the bottom arrow 180
        // degrees so that the shared upward image points down.
        if (backgroundType == 1) {
            if (LPABTestUtils.getFivePlanAB()){
                mContent.setBackgroundResource(R.drawable.shape_tip_back);
                mBottom.setImageResource(R.drawable.instruct_view_up_new);
            }else {
                mContent.setBackgroundResource(R.drawable.instruct_view_background_grey);
                mTop.setImageResource(R.drawable.instruct_view_up_gray);
                mBottom.setRotation(180);
                mBottom.setImageResource(R.drawable.instruct_view_up_gray);
            }
        } else {
            mTop.setImageResource(R.drawable.instruct_view_up);
            mBottom.setImageResource(R.drawable.instruct_view_up);
            mContent.setBackgroundResource(R.drawable.instruct_view_background);
        }
        ta.recycle();
    }

    private void initView() {
        // A null parent leaves attaching to initAttrs, which attaches the content only when the
        // tag check passes.
        mView = View.inflate(getContext(), R.layout.basemodule_include_instrut_view_layout_v1, null);
        mTop = mView.findViewById(R.id.instruct_view_up);
        mBottom = mView.findViewById(R.id.instruct_view_down);
        mConnect = mView.findViewById(R.id.popup_text);
        mButton = mView.findViewById(R.id.instruct_button);
        mContent = mView.findViewById(R.id.content);

        mInstructView = mTop;
        mListeners = new ArrayList<>();
        mListeners.add(this);
        // The real listener is registered once on the superclass and fans out to mListeners. The
        // overridden setOnClickListener only appends, so callers add to the built-in dismissal and
        // cannot replace it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are swallowed so they cannot stop the
                    // listeners below from running.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                for (OnClickListener listener : mListeners) {
                    listener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setConnect(String connect) {
        mConnect.setText(connect);
    }

    /**
     * Changes only the margins and keeps the current gravity, so after setRightOffsetX the arrow
     * stays end-aligned.
     */
    public void setLeftOffsetX(int offsetX) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        lp.leftMargin = offsetX;
        lp.rightMargin = 0;
        mInstructView.setLayoutParams(lp);
    }

    public void setRightOffsetX(int offsetX) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mInstructView.getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = offsetX;
        lp.gravity = Gravity.END;
        mInstructView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Hiding alone persists nothing. The next step records the tag, so later VISIBLE requests
        // and later instances keep the bubble hidden.
        setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mRequestTags)) {
            SPUtils.put(mRequestTags, true);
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
            if (TextUtils.isEmpty(mRequestTags) || SPUtils.getBoolean(mRequestTags)) {
                super.setVisibility(View.GONE);
            } else {
                super.setVisibility(View.VISIBLE);
                SPUtils.put(mRequestTags, true);
                // Starts the five-second timer; MyHandler then calls setVisibility(GONE).
                setAutoDismiss(true);
            }
        } else {
            super.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible, this re-posts the dismiss message only if none is
        // pending and the autoDismiss field is true. The handler is recreated here if it is null.
        if (visibility == VISIBLE) {
            if (mHandler == null) {
                mHandler = new MyHandler(this);
            }
            if (!mHandler.hasMessages(1) && autoDismiss) {
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, AUTO_DISMISS_TIME);
            }
        }
    }

    /**
     * Holds the view weakly, so a pending delayed message does not keep a discarded view
     * reachable. It binds to the looper of the thread that constructs the view, and message 1
     * hides the view through the overridden setVisibility.
     */
    public static class MyHandler extends Handler {
        private WeakReference<CustomInstructViewV1> mView;

        MyHandler(CustomInstructViewV1 v) {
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
