/*
 * Shows a contact card with a name and a phone number that arrives encoded. setData decodes the
 * bean's coded number through the DesPlus singleton and shows the result, or an empty number if
 * decoding throws. setDirection picks the left or right bubble background for the whole view. A
 * tap on the card runs the click hooks and then the TelephoneClickListener, whose declared
 * exception is caught and printed.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;
import com.calrero.emchat.wrapper.util.DesPlus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 电话视图
 *  name,codedTel
 */
public class LPIMTelephoneView extends BaseLPIMItemView {

    private TextView mNameTextView;
    private TextView mTelephoneTextView;

    private TelephoneClickListener telephoneClickListener;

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
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.row_emchat_telephone, this);
        mNameTextView = findViewById(R.id.tv_name);
        mTelephoneTextView = findViewById(R.id.tv_telephone);
        // The listener field is read at click time, so setTelephoneClickListener can be called
        // before or after binding.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (telephoneClickListener != null) {
                    // TelephoneClickListener.onClick declares throws Exception, so the call has to
                    // sit in a try. A failure is printed, and the exit hook below still runs.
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

    //此处的参数是direction
    //如果是1 应该渲染消息在左边
    //如果不是1 应该渲染消息在右边
    public void setDirection(int direction) {
        // Only 1 selects the left background; every other value selects the right one. The
        // background goes on this view itself, not on a child text view.
        if (1 == (direction)) {
            this.setBackgroundResource(R.drawable.bg_chat_left_white);
        } else {
            this.setBackgroundResource(R.drawable.bg_chat_right_white);
        }
    }

    //设置数据
    public void setData(TelephoneMsgBizDataBean dataBean) {
        mNameTextView.setText(dataBean.getName());
        try {
            // dataBean must be non-null. Any exception from decrypt, such as one from a malformed
            // coded value, leaves the number empty, so a reused view never keeps the previous
            // message's number.
            String telephone = DesPlus.getInstance().decrypt(dataBean.getCodedTel());
            mTelephoneTextView.setText(telephone);
        } catch (Exception e) {
            mTelephoneTextView.setText("");
            e.printStackTrace();
        }
    }

    //设置事件
    public void setTelephoneClickListener(TelephoneClickListener telephoneClickListener) {
        this.telephoneClickListener = telephoneClickListener;
    }

    public interface TelephoneClickListener {
        //点击
        void onClick() throws Exception;
    }
}
