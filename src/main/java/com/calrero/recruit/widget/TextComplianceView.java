/*
 * A text view that carries the shrink settings TextComplianceLayout reads directly through
 * package-private fields: the shrink style, a priority, a minimum character count or minimum
 * width, the saved text, and a list link used only during the layout's measure pass.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrero.recruit.R;

/**
 * 可在 TextComplianceLayout 中按优先级缩进的文本控件
 */

public class TextComplianceView extends AppCompatTextView {

    public static final int WORDS_NUMBER_LIMIT = 0;//文字个数缩进
    public static final int FIXED_WIDTH_LIMIT = 1;//文字区域缩进

    int mIndentedStyle;
    int mPriority;//缩进优先级，数字越小越优先缩进
    int mMinTextLength = 1;//最少文字个数，文字个数缩进的类型用
    int mMinWidth;//最小宽度，0表示不缩进，等于最小宽度无效，文本区域缩进的类型用
    CharSequence mOriginalText;
    /**
     * Next view in the layout's priority list; TextComplianceLayout sets it and clears it again
     * within a single measure pass.
     */
    TextComplianceView mNext;

    public TextComplianceView(Context context) {
        // This constructor reads no attributes, so the view keeps priority 0, character-count
        // shrinking and a minimum of 1 character.
        super(context);
    }

    public TextComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public TextComplianceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TextComplianceView, defStyle, 0);
        mPriority = array.getInt(R.styleable.TextComplianceView_priority, 0);
        mIndentedStyle = array.getInt(R.styleable.TextComplianceView_indented_style, WORDS_NUMBER_LIMIT);
        // Only the setting that matches the chosen style is read; the other field keeps its
        // default.
        if (mIndentedStyle == WORDS_NUMBER_LIMIT) {
            mMinTextLength = array.getInt(R.styleable.TextComplianceView_min_text_length, 1);
        } else if (mIndentedStyle == FIXED_WIDTH_LIMIT) {
            mMinWidth = array.getDimensionPixelSize(R.styleable.TextComplianceView_min_width, 0);
        }
        array.recycle();
    }

    public void storeText() {
        mOriginalText = getText();
    }
}
