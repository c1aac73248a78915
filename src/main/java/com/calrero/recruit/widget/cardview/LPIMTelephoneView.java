/*
 * Shows a contact's name and phone number with two buttons. initView inflates the layout and wires
 * the left button to onLeftClick and the right button to onRightClick of the
 * TelephoneClickListener, which is read at tap time. setData builds the label from the name and
 * shows the number returned by DesPlus decrypt for the coded value. In the chat card in this
 * document, the left button copies the number and the right one dials it.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.DesPlus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMTelephoneView extends FrameLayout {
    private TelephoneClickListener telephoneClickListener;

    private TextView mNameTextView;
    private TextView mTelephoneTextView;

    public LPIMTelephoneView(Context context) {
        this(context, null);
    }

    public LPIMTelephoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMTelephoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_chat_telephone_view, this);

        mNameTextView = (TextView) findViewById(R.id.tv_name);
        mTelephoneTextView = (TextView) findViewById(R.id.tv_phone);

        // Both buttons share the same instrumentation wrapper and differ only in the callback, so
        // swapping the ids in the layout swaps which callback each button fires.
        findViewById(R.id.tv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                if (telephoneClickListener != null) {
                    telephoneClickListener.onLeftClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                if (telephoneClickListener != null) {
                    telephoneClickListener.onRightClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public void setData(TelephoneMsgBizDataBean bean) {
        try {
            // A null bean gives an empty name and an empty coded value here rather than an
            // exception.
            String name = bean == null ? "" : bean.getName();
            // The label is the bare prefix when the name is null or empty. Otherwise the name is
            // put in front of a possessive form, e.g. name X gives X的手机号：.
            name = TextUtils.isEmpty(name) ? "手机号：" : name + "的手机号：";
            mNameTextView.setText(name);
            // The name is set before decrypting. A failed decrypt clears the number.
            mTelephoneTextView.setText(DesPlus.getInstance().decrypt(bean == null ? "" : bean.getCodedTel()));
        } catch (Exception e) {
            // Any exception in the try block lands here, not only one from decrypt, and the number
            // view ends up empty.
            mTelephoneTextView.setText("");
            e.printStackTrace();
        }

    }

    /**
     * Passing null turns off both button callbacks.
     */
    public void setTelephoneClickListener(TelephoneClickListener telephoneClickListener) {
        this.telephoneClickListener = telephoneClickListener;
    }


    public interface TelephoneClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
