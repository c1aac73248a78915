/*
 * Fixed-size business tag whose look comes from one XML type value. The base constructor runs
 * initData first to set size, centering, bottom padding, text size and inverse text color, then
 * initAttrs reads the type and setTypeContent picks one of five solid backgrounds. No method here
 * changes the type after construction.
 */
package com.ellaria.uicomponent.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ellaria.uicomponent.R;

/**
 * 描述: 业务标签
 */
public class LPTenoBusinessTagTextview extends LPTenoBaseTagTextView {

    public LPTenoBusinessTagTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoBusinessTagTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        this.init(attrs);
    }

    @Override
    protected void initData() {
        // Sizes are pixel values from dimension resources, so setHeight and setWidth fix the tag
        // box regardless of text length.
        setHeight((int) getResources().getDimensionPixelSize(R.dimen.tag_business_height));
        setWidth((int) getResources().getDimensionPixelSize(R.dimen.tag_business_width));
        setGravity(Gravity.CENTER);
        // Only the bottom gets padding, a border-width amount, which shifts the centered text up
        // slightly.
        setPadding(0, 0, 0, (int) getResources().getDimensionPixelSize(R.dimen.border_width_md));
        float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.font_size_icontext_sm);
        // The pixel unit is needed because the value is already a pixel size; the default sp unit
        // would scale it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int textColor = getContext().getResources().getColor(R.color.color_text_default_inverse);
        setTextColor(textColor);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LPTenoBusinessTagTextview);
        // A missing attribute falls back to type 1, the orange tag.
        int type = ta.getInt(R.styleable.LPTenoBusinessTagTextview_LPTenoBusinessType, 1);
        setTypeContent(type);
        ta.recycle();

    }

    private void setTypeContent(int type) {
        // Values 1 to 5 map to orange, red, yellow, green and blue; any other value matches no
        // case and the view keeps whatever background it already had.
        switch (type) {
            case 1:
                showOrangeTag();
                break;
            case 2:
                showRedTag();
                break;
            case 3:
                showYellowTag();
                break;
            case 4:
                showGreenTag();
                break;
            case 5:
                showBlueTag();
                break;
        }
    }

    /**
     * 实心橙色标签
     */
    private void showOrangeTag() {
        // Uses mContext, which the base constructor assigns before calling initAttrs, so it is set
        // when this runs.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_tag_business_fill_default_color_orange);
        setBackground(drawable);
    }

    /**
     * 实心红色标签
     */
    private void showRedTag() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_tag_business_fill_default_color_red);
        setBackground(drawable);
    }

    /**
     * 实心黄色标签
     */
    private void showYellowTag() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_tag_business_fill_default_color_yellow);
        setBackground(drawable);
    }

    /**
     * 实心绿色标签
     */
    private void showGreenTag() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_tag_business_fill_default_color_green);
        setBackground(drawable);
    }

    /**
     * 实心蓝色标签
     */
    private void showBlueTag() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_tag_business_fill_default_color_blue);
        setBackground(drawable);
    }

}
