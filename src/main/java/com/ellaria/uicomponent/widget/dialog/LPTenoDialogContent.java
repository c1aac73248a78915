/*
 * Provides a vertically centered LinearLayout that inflates a layout holding one content TextView,
 * with setters for its text and gravity and a getter for the TextView itself.
 */
package com.ellaria.uicomponent.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.uicomponent.R;

/**
 * 对话框内容视图
 */
public class LPTenoDialogContent extends LinearLayout {

    /**
     * Assigned in init from the inflated layout.
     */
    private TextView mContent;

    /**
     * 内容对齐方式，默认水平居中
     */
    private int mContentGravity = Gravity.CENTER_HORIZONTAL;

    public LPTenoDialogContent(Context context) {
        this(context, null);
    }

    public LPTenoDialogContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoDialogContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);

        // Passing this as the parent attaches the inflated children to this view, and the call
        // returns this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.teno_layout_dialog_content, this);

        mContent = (TextView) rootView.findViewById(R.id.lp_dialog_content);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setContent(CharSequence content) {
        // Null or empty content becomes an empty string; LinkMovementMethod makes clickable spans
        // respond to taps.
        mContent.setText(TextUtils.isEmpty(content) ? "" : content);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContentGravity(int gravity) {
        // The stored default of CENTER_HORIZONTAL reaches the text only through this method, so
        // until it is called the layout's gravity applies.
        mContentGravity = gravity;
        mContent.setGravity(mContentGravity);
    }

    public TextView getContentView() {
        if (mContent != null) {
            return mContent;
        }
        return null;
    }
}
