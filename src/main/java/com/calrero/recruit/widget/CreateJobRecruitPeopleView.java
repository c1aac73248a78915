/*
 * Shows the number of people to recruit and lets the user pick it in a dialog from a scrolling
 * selector of 1 to MAX_PEOPLE_NUM. A click opens the dialog only when the context is an Activity.
 * onInitView fills the selector and positions it at the current count. The confirm button turns
 * the selected index back into a count through setPeopleValue, which updates the text and notifies
 * the listener.
 */
package com.calrero.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.recruit.widget.selector.SelectorAdapter;
import com.calrero.recruit.widget.selector.SelectorView;

public class CreateJobRecruitPeopleView extends FrameLayout implements SmoothDialogInitiator.SmoothDialogInitView {

    private TextView mTvRecruitNum;
    private OnClickPeopleListener mListener;
    /**
     * Selector index i stands for i + 1 people, so indices 0 to 998 cover 1 to 999.
     */
    private final static int MAX_PEOPLE_NUM = 999;
    private int mRecruitNum;
    private Context mContext;
    private SmoothDialogInitiator.Builder mDialog;

    public CreateJobRecruitPeopleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateJobRecruitPeopleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.recruit_layout_create_job_people_num, this);
        mTvRecruitNum = findViewById(R.id.tv_recruit_num);
        initView();
    }

    private void initView() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }
    
    private void showDialog(){
        if(mContext instanceof Activity) {
            if(null == mDialog) {
                mDialog = new SmoothDialogInitiator.Builder()
                        .setContext(mContext)
                        .setLayoutId(R.layout.recruit_dialog_create_job_recruit_num)
                        .setOnInitView(this);
            }

            mDialog.build().show();
        }

    }

    /**
     * Stores the listener. Id 0 hides the view, ids 1 and 2 show it, and any other id leaves
     * visibility unchanged.
     */
    public void isShowView(int workTypeId, OnClickPeopleListener listener) {
        mListener = listener;
        if (0 == workTypeId) {
            setVisibility(GONE);
        } else if (1 == workTypeId) {
            setVisibility(VISIBLE);
        } else if (2 == workTypeId) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Zero means "not set": the text is cleared, but the listener still receives 0.
     */
    public void setPeopleValue(int recruitNum) {
        mRecruitNum = recruitNum;
        if (recruitNum != 0) {
            mTvRecruitNum.setText(mRecruitNum + "人");
        } else {
            mTvRecruitNum.setText("");
        }

        if (null != mListener) {
            mListener.sure(mRecruitNum);
        }
    }

    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        ViewGroup rootView = viewWrapper.getRootView();
        final SelectorView selectorView = rootView.findViewById(R.id.selector_view);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the zero-based index back to a count, so the lowest possible pick is 1.
                viewWrapper.exit();
                int selectIndex = selectorView.getSelectIndex();
                setPeopleValue(selectIndex + 1);
            }
        });

        // Maps the current count to a start index, clamped to the selector's range. A count of 0
        // ("not set") gives -1, which is raised to index 0 and shows 1. A count of 1500 gives
        // 1499, which is lowered to 998 and shows 999.
        int recruitNum = mRecruitNum - 1;
        if (recruitNum < 0) {
            recruitNum = 0;
        } else if (recruitNum > MAX_PEOPLE_NUM - 1) {
            recruitNum = MAX_PEOPLE_NUM - 1;
        }

        selectorView.setAdapter(new SelectorAdapter() {
            @Override
            public String getItemText(int index) {
                return String.valueOf(index + 1);
            }

            @Override
            public int getItemCount() {
                return MAX_PEOPLE_NUM;
            }
        }, recruitNum);
    }

    public interface OnClickPeopleListener {
        void sure(int recruitNum);
    }
}
