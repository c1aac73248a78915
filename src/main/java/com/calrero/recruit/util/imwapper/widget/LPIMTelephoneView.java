/*
 * Shows a contact name and a phone number in a chat bubble. The number arrives encoded in the bean
 * and is decoded through DesPlus before it is displayed. setDirection picks the left or right
 * bubble background, and a tap on the whole view calls an optional TelephoneClickListener.
 * Exceptions from decoding or from the listener are caught, so they do not leave this view.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.DesPlus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 消息体是号码的view.
 */
public class LPIMTelephoneView extends FrameLayout {

    private TextView mNameTextView;
    private TextView mTelephoneTextView;

    public LPIMTelephoneView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMTelephoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMTelephoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_row_emchat_telephone, this);
        mNameTextView = findViewById(R.id.tv_name);
        mTelephoneTextView = findViewById(R.id.tv_telephone);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (null != telephoneClickListener) {
                    try {
                        telephoneClickListener.onClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Same convention as the alert view: 1 picks the left bubble background and any other value
     * picks the right one. Here the background is set on this view itself.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            setBackgroundResource(R.drawable.recruit_bg_chat_left_white);
        } else {
            setBackgroundResource(R.drawable.recruit_bg_chat_right_white);
        }
    }

    /**
     * The data must not be null. If decoding throws, the number field is set to an empty string,
     * so a view being reused does not keep showing the previous contact's number.
     */
    public void setData(TelephoneMsgBizDataBean data) {
        mNameTextView.setText(data.getName());

        String tel = null;
        try {
            tel = DesPlus.getInstance().decrypt(data.getCodedTel());
            mTelephoneTextView.setText(tel);
        } catch (Exception e) {
            mTelephoneTextView.setText("");
            e.printStackTrace();
        }
    }

    /**
     * onClick may throw any checked exception. The click handler catches it and prints it, so the
     * instrumentation exit call still runs.
     */
    public interface TelephoneClickListener {
        void onClick() throws Exception;
    }

    private TelephoneClickListener telephoneClickListener;

    public void setTelephoneClickListener(TelephoneClickListener telephoneClickListener) {
        this.telephoneClickListener = telephoneClickListener;
    }
}
