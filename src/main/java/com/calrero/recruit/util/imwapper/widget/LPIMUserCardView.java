/*
 * Shows a user card message with name, job title, company, work years and education, inside a
 * bubble whose background depends on the side. setData fills the text and hides the divider
 * between work years and education unless both are present. A tap on the card reaches the single
 * UserCardClickListener, if one is set, after the instrumentation and analytics hooks.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.UserCardMsgBizDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMUserCardView extends FrameLayout {

    private TextView mNameTextView;
    private TextView mJobTitleTextView;
    private TextView mCompanyTextView;
    private TextView mWorkYearTextView;
    private TextView mEduTextView;
    private LinearLayout llRoot;
    /**
     * Public, and also settable through setUserCardClickListener; when it is null, a tap runs only
     * the hooks.
     */
    public UserCardClickListener userCardClickListener;

    private View mDividerBtWorkYearAndEdu;

    public LPIMUserCardView(Context context, int id) {
        this(context, null);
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
        inflater.inflate(R.layout.recruit_row_emchat_usercard, this);

        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        mNameTextView = findViewById(R.id.tv_name);
        mJobTitleTextView = findViewById(R.id.tv_job_title);
        mCompanyTextView = findViewById(R.id.tv_card_company);
        mWorkYearTextView = findViewById(R.id.tv_emchat_workyear);
        mEduTextView = findViewById(R.id.tv_emchat_edu);
        mDividerBtWorkYearAndEdu = findViewById(R.id.view_divider_bt_year_edu);

        // The listener sits on the card itself. Exceptions from the analytics hook are discarded
        // so the listener still runs.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (null != userCardClickListener) {
                    userCardClickListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
     //1，标识聊天消息，为收到的消息
    public void setDirection(int direction) {
        // Direction 1 gets the left bubble, 3 the right one, and any other value the middle one.
        if (1 == direction) {
            llRoot.setBackgroundResource(R.drawable.recruit_bg_chat_left_white);
        } else if (3 == direction) {
            llRoot.setBackgroundResource(R.drawable.recruit_bg_chat_right_white);
        } else {
            llRoot.setBackgroundResource(R.drawable.recruit_bg_chat_middle_white);
        }
    }

    /**
     * Expects a non-null bean. Every field is written on each call, so a reused card shows no
     * leftover text.
     */
    public void setData(UserCardMsgBizDataBean dataBean) {
        mNameTextView.setText(dataBean.getName());
        mJobTitleTextView.setText(dataBean.getJobTitle());
        mCompanyTextView.setText(dataBean.getCompany());

        // The divider belongs between two values only. Example: if workYear is set and edu is
        // empty, the divider is hidden.
        if (TextUtils.isEmpty(dataBean.getWorkYear()) || TextUtils.isEmpty(dataBean.getEdu())) {
            mDividerBtWorkYearAndEdu.setVisibility(GONE);
        } else {
            mDividerBtWorkYearAndEdu.setVisibility(VISIBLE);
        }
        mWorkYearTextView.setText(dataBean.getWorkYear());
        mEduTextView.setText(dataBean.getEdu());
    }

    /**
     * Takes no arguments; the receiver knows which card it registered on.
     */
    public interface UserCardClickListener {
        void onClick();
    }

    public void setUserCardClickListener(UserCardClickListener userCardClickListener) {
        this.userCardClickListener = userCardClickListener;
    }
}
