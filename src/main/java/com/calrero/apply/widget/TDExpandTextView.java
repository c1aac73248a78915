/*
 * Shows a title and a message collapsed to a set number of lines, with an arrow to expand and
 * collapse it when the message is longer. setMessage and setLines both run checkLines, which
 * counts how many lines the message needs at the text view's width. If it fits, the arrow is
 * hidden and a bottom spacer shown; otherwise the arrow is shown in the collapsed state. Clicking
 * the arrow flips between all lines and the limit through showArrow.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.commtool.ScreenUtils;
import com.calrero.swift.util.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TDExpandTextView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View view;
    private TextView mTitleTV;
    private TextView mMsgTV;
    private ImageView mArrowTV;

    private View mBottomMargin;

    public TDExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as root, so the layout is attached directly to this view.
        view = inflater.inflate(R.layout.card_expand_textview, this);
        mTitleTV = view.findViewById(R.id.tv_title);
        mMsgTV = (TextView) view.findViewById(R.id.tv_msg);
        mArrowTV = (ImageView) view.findViewById(R.id.iv_arrow);

        mArrowTV.setOnClickListener(this);
        mBottomMargin = view.findViewById(R.id.bottom_margin);
    }

    /**
     * Line limit when collapsed; 3 unless changed by setLines.
     */
    private int mCurrentLines = 3;

    private void checkLines() {
        try {
            int width = mMsgTV.getWidth();
            if (width == 0) {
                // Before layout the text view's width is 0, so the screen width is used as an
                // estimate.
                width = ScreenUtils.getScreenWidth();
            }

            String[] lines = SizeUtils.breakIntoLines(mMsgTV.getPaint(), mMessage, width);

            // With the default limit of 3, a message that breaks into 3 lines shows no arrow, and
            // one that breaks into 4 shows the arrow collapsed to 3.
            if (lines.length <= mCurrentLines) {
                mArrowTV.setVisibility(View.GONE);
                mBottomMargin.setVisibility(View.VISIBLE);
            } else {
                mArrowTV.setVisibility(View.VISIBLE);
                mBottomMargin.setVisibility(View.GONE);
                showArrow(false);
            }
        } catch (Exception e) {
            // Any failure while counting lines is only printed and leaves the arrow and spacer as
            // they were.
            e.printStackTrace();
        }
    }

    public void setTitle(String str) {
        mTitleTV.setText(str);
    }

    private String mMessage;

    public void setMessage(String str) {
        // An empty message hides the whole view and keeps the earlier mMessage. A later non-empty
        // message makes the view visible again.
        if (TextUtils.isEmpty(str)) {
            this.setVisibility(View.GONE);
            return;
        }
        mMessage = str;
        this.setVisibility(View.VISIBLE);
        // The text view stays invisible while the text is set and its lines counted.
        mMsgTV.setVisibility(View.INVISIBLE);
        mMsgTV.setText(mMessage);
        checkLines();
        mMsgTV.setVisibility(View.VISIBLE);
    }

    public void setLines(int line) {
        mCurrentLines = line;
        // Nothing is rechecked before the first message; a new limit also collapses an expanded
        // message that exceeds it.
        if (!TextUtils.isEmpty(mMessage)) {
            checkLines();
        }
    }

    public void showArrow(boolean isArrowExpand) {
        if (isArrowExpand) {
            mMsgTV.setMaxLines(Integer.MAX_VALUE);
            mArrowTV.setImageResource(R.drawable.ic_arrow_up);
        } else {
            mMsgTV.setMaxLines(mCurrentLines);
            mArrowTV.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mArrowTV.getVisibility() == View.VISIBLE) {
            // getMaxLines needs API 16; older versions compare the laid-out line count instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 如果当前是折叠状态
                if (mMsgTV.getMaxLines() == mCurrentLines) {
                    showArrow(true);
                } else {
                    showArrow(false);
                }
            } else {
                if (mMsgTV.getLineCount() == mCurrentLines) {
                    showArrow(true);
                } else {
                    showArrow(false);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null until the first non-empty setMessage.
     */
    public String getText() {
        return mMessage;
    }
}
