/*
 * Inflates a chat-row alert layout with a content text, a left and a right button, and a root
 * container whose bubble background depends on the message direction. Each constructor chains to
 * the three-argument one, which inflates the layout and wires both buttons before any setter can
 * be called. setDirection and setData only work after that, because they use views found during
 * inflation.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMAlertView extends FrameLayout {

    private Button mLeftBtn;
    private Button mRightBtn;
    private LinearLayout mLlRoot;
    private TextView mAlertContentTextView;

    public LPIMAlertView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Because the layout is inflated into this FrameLayout, findViewById looks inside the inflated
     * children. The layout must contain all four ids, or the later setters will fail on a null
     * view.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_row_emchat_alert, this);
        mLeftBtn = findViewById(R.id.btn_left);
        mRightBtn = findViewById(R.id.btn_right);
        mLlRoot = findViewById(R.id.ll_root);
        mAlertContentTextView = findViewById(R.id.tv_alert_content);
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler. Any exception from
                // the analytics hook is swallowed, so it cannot stop the button's own handling.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onLeftClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onRightClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A value of 1 selects the left bubble background. Any other value, including 0 or a negative
     * number, selects the right one.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            mLlRoot.setBackgroundResource(R.drawable.recruit_bg_chat_left_white);
        } else {
            mLlRoot.setBackgroundResource(R.drawable.recruit_bg_chat_right_white);
        }
    }

    public void setData(String data) {
        mAlertContentTextView.setText(data);
    }

    private void onLeftClick() {
    }

    private void onRightClick() {
    }
}
