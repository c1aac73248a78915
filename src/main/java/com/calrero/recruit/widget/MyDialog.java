/*
 * A two-button message dialog. Its views are looked up only when a layout is passed to
 * setContentView, so that call must come before any setter. The setters fill the title, the
 * message and the button labels, and an empty label hides its button. A click on either button
 * runs that button's listener, if one is set, and then always dismisses the dialog.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.inter.OnDialogListener;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.swift.util.MD5Util;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class MyDialog extends CustomDialog implements View.OnClickListener {
    private Button left;
    private Button right;
    private TextView content;
    private TextView titleText;
    private View mDivider;
    private OnDialogListener leftListener;
    private OnDialogListener rightListener;

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyDialog(Context context) {
        super(context);
    }

    public String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookups run after the layout is inflated. Any id missing from that layout leaves its
        // field null.
        left = findView(R.id.btn_cancel);
        right = findView(R.id.btn_ok);
        content = findView(R.id.contenta);
        titleText = findView(R.id.mydia_title);
        mDivider = findView(R.id.vDivider);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        // The unchecked cast lets the result be assigned straight to a Button or TextView field. A
        // wrong view type fails with ClassCastException at that assignment.
        return (T) MyDialog.this.findViewById(viewId);
    }

    public void setContent(String content) {
        this.content.setText(content);
        // 设置动态标识，供逻辑处理
        setIdentity(MD5Util.toMd5(content));
    }

    /**
     * This overload keeps any spans in the text and does not set an identity, unlike the String
     * version.
     */
    public void setContent(CharSequence text) {
        content.setText(text);
    }

    public void setRightButton(String ok, OnDialogListener rightListener) {
        // A null or empty label only hides the button. The stored listener is replaced only when a
        // label is given, so an earlier one stays.
        if (TextUtils.isEmpty(ok)) {
            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
            right.setText(ok);
            right.setOnClickListener(this);
            this.rightListener = rightListener;
        }
    }

    public void setLeftButton(String cancel, OnDialogListener leftListener) {
        if (TextUtils.isEmpty(cancel)) {
            left.setVisibility(View.GONE);
        } else {
            left.setVisibility(View.VISIBLE);
            left.setText(cancel);
            left.setOnClickListener(this);
            this.leftListener = leftListener;
        }
    }

    public void setMyTitle(String title) {
        // An empty title makes the divider INVISIBLE, which keeps its space. Both branches check
        // for null because the layout may have no divider.
        if (TextUtils.isEmpty(title) && mDivider != null) {
            ViewUtils.setVisibility(mDivider, View.INVISIBLE);
        } else if (mDivider != null) {
            ViewUtils.setVisibility(mDivider, View.VISIBLE);
        }
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // The action is chosen by view id, and the listener runs before dismiss is called. Ids
        // other than the two buttons just dismiss.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (leftListener != null) {
                leftListener.execute();
            }
        } else if (id == R.id.btn_ok) {
            if (rightListener != null) {
                rightListener.execute();
            }
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

}
