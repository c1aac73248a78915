/*
 * Renders a user business-card chat bubble. The constructor inflates the card layout and caches
 * its text fields, setDirection picks the bubble background, and setData copies name, job title,
 * company, work years and education from a UserCardMsgBizDataBean into those fields. A tap
 * anywhere on the view passes through two instrumentation hooks and then reaches the single
 * optional UserCardClickListener.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.bizdata.UserCardMsgBizDataBean;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMUserCardView extends BaseLPIMItemView {

    /**
     * Public, and also assigned through setUserCardClickListener; while it is null, taps are still
     * handled but nothing is notified.
     */
    public UserCardClickListener userCardClickListener;
    private LinearLayout llRoot;
    private TextView mNameTextView;
    private TextView mJobTitleTextView;
    private TextView mCompanyTextView;
    private TextView mWorkYearTextView;
    private TextView mEduTextView;
    private View mDividerBtWorkYearAndEdu;

    public LPIMUserCardView(Context context, int direction) {
        // Delegating first runs initView, so llRoot exists before setDirection uses it; swapping
        // the two calls would throw a NullPointerException.
        this(context, null);
        setDirection(direction);
    }

    public LPIMUserCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_emchat_usercard, this);
        llRoot = findViewById(R.id.ll_root);
        mNameTextView = (TextView) findViewById(R.id.tv_name);
        mJobTitleTextView = (TextView) findViewById(R.id.tv_job_title);
        mCompanyTextView = (TextView) findViewById(R.id.tv_card_company);
        mWorkYearTextView = (TextView) findViewById(R.id.tv_emchat_workyear);
        mEduTextView = (TextView) findViewById(R.id.tv_emchat_edu);
        mDividerBtWorkYearAndEdu = findViewById(R.id.view_divider_bt_year_edu);

        // The listener is set on the card itself rather than on a child, so a tap anywhere in the
        // bubble counts.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the tracking hook is swallowed, so a failure there cannot
                // keep the card callback from running.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception ignore) {
                }
                if (userCardClickListener != null)
                    userCardClickListener.onClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public void setDirection(int direction) {
        // Value 1 selects the left white bubble, 3 selects the right one, and any other value,
        // such as 0 or 2, gets the middle background.
        if (1 == direction) {
            llRoot.setBackgroundResource(R.drawable.bg_chat_left_white);
        } else if (3 == direction) {
            llRoot.setBackgroundResource(R.drawable.bg_chat_right_white);
        } else {
            llRoot.setBackgroundResource(R.drawable.bg_chat_middle_white);
        }
    }


    /**
     * The bean must not be null, because each getter is called on it directly.
     */
    public void setData(UserCardMsgBizDataBean userCardMsgBizDataBean) {
        mNameTextView.setText(userCardMsgBizDataBean.getName());
        mJobTitleTextView.setText(userCardMsgBizDataBean.getJobTitle());
        mCompanyTextView.setText(userCardMsgBizDataBean.getCompany());

        // The divider shows only when both values are non-empty; for example, work years "5" with
        // education "" hides it.
        if(TextUtils.isEmpty(userCardMsgBizDataBean.getWorkYear())||TextUtils.isEmpty(userCardMsgBizDataBean.getEdu())){
            mDividerBtWorkYearAndEdu.setVisibility(GONE);
        }else{
            mDividerBtWorkYearAndEdu.setVisibility(VISIBLE);
        }

        mWorkYearTextView.setText(userCardMsgBizDataBean.getWorkYear());
        mEduTextView.setText(userCardMsgBizDataBean.getEdu());
    }

    public void setUserCardClickListener(UserCardClickListener userCardClickListener) {
        this.userCardClickListener = userCardClickListener;
    }

    public interface UserCardClickListener {
        void onClick();
    }
}
