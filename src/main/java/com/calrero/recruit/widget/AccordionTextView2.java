/*
 * Collapses long text to a set number of lines and shows an unfold label that expands it on click.
 * Before each measure pass, measureChile measures the text off-screen twice, once with no line cap
 * and once capped at the fold count. It collapses the text only if the uncapped height is greater.
 * The layout must provide the content TextView as child 0 and the label as child 1.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;

/** 展开文字
 */

public class AccordionTextView2 extends LinearLayout {

    //默认不展开
    private boolean isOpen;
    private String mUnFoldText;
    private int mFoldLine;
    private static final int DEFAULT_FOLD_LINE = 2;

    public AccordionTextView2(Context context) {
        super(context);
        initView(context, null);
    }

    public AccordionTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AccordionTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.recruit_view_accordion_text_view, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccordionTextView);
        // Falls back to 2 lines when foldLine is unset, which includes the code-only constructor
        // where attrs is null.
        mFoldLine = typedArray.getInt(R.styleable.AccordionTextView_foldLine, DEFAULT_FOLD_LINE);
        mUnFoldText = typedArray.getString(R.styleable.AccordionTextView_unFoldText);
        typedArray.recycle();
        TextView unFoldTV = (TextView) getChildAt(1);
        // A null or empty attribute keeps the label text from the layout.
        if (!TextUtils.isEmpty(mUnFoldText)) {
            unFoldTV.setText(mUnFoldText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super so that any new max lines and label visibility take effect in this
        // same measure pass.
        measureChile(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set on the first measure after a layout and cleared in onLayout, so repeated measure calls
     * in one pass skip the off-screen measuring.
     */
    private boolean isMeasure;

    /**
     * 设置展开关闭
     */
    private void measureChile(int widthMeasureSpec, int heightMeasureSpec) {
        if (isOpen||isMeasure) {
            return;
        }
        isMeasure = true;
        TextView contentTV = (TextView) getChildAt(0);
        TextView unFoldTV = (TextView) getChildAt(1);
        // Example: with foldLine 2, text that wraps to 5 lines is taller uncapped than capped, so
        // it collapses. Text of 2 lines or fewer measures the same both ways, so the label is
        // hidden.
        if (getTextViewHeight(getContext(), contentTV.getText(), contentTV.getTextSize(), MeasureSpec.getSize(widthMeasureSpec), 0) >
                getTextViewHeight(getContext(), contentTV.getText(), contentTV.getTextSize(), MeasureSpec.getSize(widthMeasureSpec), mFoldLine)) {
            unFoldTV.setVisibility(VISIBLE);
            contentTV.setMaxLines(mFoldLine);
            contentTV.setEllipsize(TextUtils.TruncateAt.END);
            unFoldTV.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Set first so that later measure passes skip the collapse check and the text
                    // stays open.
                    isOpen = true;
                    unFoldTV.setVisibility(GONE);
                    contentTV.setMaxLines(Integer.MAX_VALUE);
                }
            });
        } else {
            unFoldTV.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        isMeasure = false;
    }

    public int getTextViewHeight(Context context, CharSequence text, float textSize, int deviceWidth, int maxLine) {
        TextView appointTextView = new TextView(context);
        appointTextView.setText(text);
        // Uses pixels because getTextSize returns pixels; the default sp unit would scale the size
        // a second time.
        appointTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A maxLine of 0 means no line cap.
        if (maxLine > 0) {
            appointTextView.setMaxLines(maxLine);
        }
        appointTextView.measure(MeasureSpec.makeMeasureSpec(deviceWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = appointTextView.getMeasuredHeight();
        return height;
    }

    /**
     * 设置文字
     */
    public void setText(CharSequence str) {
        // Does not clear isOpen, so after an expand any new text shows in full with no fold check.
        TextView contentTV = (TextView) getChildAt(0);
        contentTV.setText(str);
    }

}
