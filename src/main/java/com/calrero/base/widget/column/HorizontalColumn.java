/*
 * Shows one line of text built from XML attributes: initAttr reads a hint and a content string,
 * each with its own colour, and setText writes them into the single TextView that initView looks
 * up in the inflated layout. Content takes priority over the hint. When both are set, the hint is
 * written first and then overwritten, so the view ends up showing the content in the content
 * colour.
 */
package com.calrero.base.widget.column;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;

public class HorizontalColumn extends BaseLinearLayout {
    private CharSequence hint;
    private CharSequence content;
    /**
     * These defaults match the fallbacks passed to getColor in initAttr, so a missing colour
     * attribute gives the same colour as a field that was never read.
     */
    private int hintColor = 0xff999999;
    private int contentColor = 0xff333333;

    private TextView tvContent;

    public HorizontalColumn(Context context) {
        this(context, null);
    }

    public HorizontalColumn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalColumn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_horizontal_column;
    }

    @Override
    protected void initView() {
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is read in full and passed through setText before it is recycled; no
        // value is read from it after recycle.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalColumn, defStyleAttr, 0);
        hint = typedArray.getString(R.styleable.HorizontalColumn_columnHint);
        content = typedArray.getString(R.styleable.HorizontalColumn_columnContent);
        hintColor = typedArray.getColor(R.styleable.HorizontalColumn_columnHintColor, 0xff999999);
        contentColor = typedArray.getColor(R.styleable.HorizontalColumn_columnContentColor, 0xff333333);
        setText();
        typedArray.recycle();
    }

    /**
     * Writes only once initView has found tvContent. If both strings are null or empty, the
     * TextView keeps the text and colour its layout gave it.
     */
    private void setText() {
        if (tvContent != null) {
            if (!TextUtils.isEmpty(hint)) {
                tvContent.setText(hint);
                tvContent.setTextColor(hintColor);
            }
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
                tvContent.setTextColor(contentColor);
            }
        }
    }
}
