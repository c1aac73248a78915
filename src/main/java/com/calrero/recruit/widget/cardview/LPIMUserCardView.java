/*
 * Shows a user card in a bubble: name, job title, company, work years and education, with a
 * background chosen by a direction code. initView inflates the layout and finds the views, so
 * setDirection must run after it. The direction constructor ensures this by calling this(context,
 * null) first. setData fills the texts from the bean and shows the divider only when both work
 * year and education are present. A tap anywhere on the card goes to userCardClickListener, which
 * is read at tap time.
 */
package com.calrero.recruit.widget.cardview;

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
    private LinearLayout llRoot;
    private TextView mNameTextView;
    private TextView mJobTitleTextView;
    private TextView mCompanyTextView;
    //工作年限和学历之间的分割线，当两者都存在的情况下显示分割线
    private View mDividerBtWorkYearAndEdu;
    private TextView mWorkYearTextView;

    private TextView mEduTextView;

    public UserCardClickListener userCardClickListener;

    /**
     * There is no constructor taking only a Context. Inflation from XML uses the two-argument
     * form, which does not call setDirection.
     */
    public LPIMUserCardView(Context context, int direction) {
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
        inflater.inflate(R.layout.recruit_user_card_old_view, this);

        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        mNameTextView = (TextView) findViewById(R.id.tv_name);
        mJobTitleTextView = (TextView) findViewById(R.id.tv_job_title);
        mCompanyTextView = (TextView) findViewById(R.id.tv_card_company);

        mWorkYearTextView = (TextView) findViewById(R.id.tv_emchat_workyear);
        mEduTextView = (TextView) findViewById(R.id.tv_emchat_edu);

        mDividerBtWorkYearAndEdu = findViewById(R.id.view_divider_bt_year_edu);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                if (userCardClickListener != null) {
                    userCardClickListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setDirection(int direction) {
        // 1 selects the left bubble and 3 the right one. Every other value, including 0 and 2,
        // falls back to the middle style.
        if (1 == direction) {
            llRoot.setBackgroundResource(R.drawable.bg_chat_left_white);
        } else if (3 == direction) {
            llRoot.setBackgroundResource(R.drawable.bg_chat_right_white);
        } else {
            llRoot.setBackgroundResource(R.drawable.bg_chat_middle_white);
        }
    }

    /**
     * bean must be non-null, since every getter is called on it directly.
     */
    public void setData(UserCardMsgBizDataBean bean) {
        mNameTextView.setText(bean.getName());
        mJobTitleTextView.setText(bean.getJobTitle());
        mCompanyTextView.setText(bean.getCompany());
        // E.g. a work year set with empty education hides the divider, and both set shows it. Null
        // and "" both count as empty.
        if (!TextUtils.isEmpty(bean.getWorkYear()) && !TextUtils.isEmpty(bean.getEdu())) {
            mDividerBtWorkYearAndEdu.setVisibility(VISIBLE);
        } else {
            mDividerBtWorkYearAndEdu.setVisibility(GONE);
        }
        // The texts are set whether they are empty or not, so the divider is the only visibility
        // change made here.
        mWorkYearTextView.setText(bean.getWorkYear());
        mEduTextView.setText(bean.getEdu());
    }


    public void setUserCardClickListener(UserCardClickListener userCardClickListener) {
        this.userCardClickListener = userCardClickListener;
    }

    public interface UserCardClickListener {
        void onClick();
    }
}
