/*
 * A horizontal, vertically centered row that inflates a left and a right TextView and fills them
 * from XML attributes: the left text, the left minimum width and the right text. Callers reach the
 * two views through the getters to change them at run time.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.resume.R;

/**
 * 简历首页详情下左右都是一行的布局
 */
public class PreviewResumeItemLayout extends LinearLayout {
    private TextView tvLeft;
    private TextView tvRight;

    public PreviewResumeItemLayout(Context context) {
        this(context, null);
    }

    public PreviewResumeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewResumeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first because initAttributeSet writes into tvLeft and tvRight.
        initView();
        initAttributeSet(attrs);
    }

    private void initView() {
        // 设置布局
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.item_preview_resume, this);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
    }

    private void initAttributeSet(AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, both texts stay as inflated
        // and no minimum width is set.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PreviewResumeItemLayout);
            tvLeft.setText(typedArray.getString(R.styleable.PreviewResumeItemLayout_leftText));
            // When the attribute is absent, the minimum width defaults to 56 dp, for example 168
            // px at density 3.0.
            tvLeft.setMinWidth(typedArray.getDimensionPixelSize(R.styleable.PreviewResumeItemLayout_leftTextMinWidth, dpToPx(56)));
            tvRight.setText(typedArray.getString(R.styleable.PreviewResumeItemLayout_rightText));
            // recycle returns the TypedArray for reuse, so it must not be read after this line.
            typedArray.recycle();
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public TextView getLeftTextView() {
        return tvLeft;
    }

    public TextView getRightTextView() {
        return tvRight;
    }
}
