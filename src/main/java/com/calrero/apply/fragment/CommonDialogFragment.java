/*
 * A generic message dialog with a cancel and an OK button. Optional title and button property
 * objects supply the text, visibility and click listeners, and initView applies them. Either
 * button runs its listener, then the dialog dismisses itself if it is visible.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 通用对话框
 */

public class CommonDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    /*属性*/
    private TitleProperty mTitleProperty;
    private ButtonProperty mLeftProperty;
    private ButtonProperty mRightProperty;

    /**
     * Plain holder for text and a View visibility constant; ButtonProperty adds the click
     * listener.
     */
    public static class TitleProperty {
        public String text;
        public int visibility;
    }

    public static class ButtonProperty extends TitleProperty {
        public View.OnClickListener listener;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_1, container);
        return view;
    }

    @Override
    protected void initView() {
        TextView mTvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        Button mBtnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        Button mBtnOk = (Button) rootView.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        // A null property leaves the layout's own text and visibility in place.
        if (mTitleProperty != null) {
            mTvMsg.setText(mTitleProperty.text);
        }
        if (mLeftProperty != null) {
            mBtnCancel.setText(mLeftProperty.text);
            setVisibility(mBtnCancel, mLeftProperty.visibility);
        }
        if (mRightProperty != null) {
            mBtnOk.setText(mRightProperty.text);
            setVisibility(mBtnOk, mRightProperty.visibility);
        }
    }

    /**
     * Any value other than the three View constants gives VISIBLE: 5 shows the button, and the int
     * default 0 is View.VISIBLE too.
     */
    private static void setVisibility(View v, int visibility) {
        if (visibility == View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        } else if (visibility == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        } else if (visibility == View.GONE) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (mLeftProperty != null && mLeftProperty.listener != null) {
                mLeftProperty.listener.onClick(v);
            }
        } else if (id == R.id.btn_ok) {
            if (mRightProperty != null && mRightProperty.listener != null) {
                mRightProperty.listener.onClick(v);
            }
        }
        // Runs after the listener. The isVisible check skips dismissing when the dialog is no
        // longer visible, for example if the listener already dismissed it.
        if (isVisible()) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
