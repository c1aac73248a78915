/*
 * Filter chip with three looks: default, selected and disabled. initData fixes the pixel size,
 * centering, text size and a fallback text color and creates one GradientDrawable; initAttrs then
 * applies the XML type, and showFilterTag switches looks at runtime through the nested enum.
 * Default and disabled share a grey rounded background and differ only in text color, while
 * selected paints the shared GradientDrawable with brand colors.
 */
package com.ellaria.uicomponent.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.ColorBrandUtil;
import com.ellaria.uicomponent.utils.FontUtil;

/**
 * 描述:  产品筛选标签，三个状态：
 * 默认状态、 选中状态、 禁用状态
 */
public class LPTenoFilterTagTextview extends LPTenoBaseTagTextView {
    private int mWidth;
    private GradientDrawable gradientDrawable;

    public LPTenoFilterTagTextview(final Context context) {
        this(context, null);
    }

    public LPTenoFilterTagTextview(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoFilterTagTextview(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initData() {
        int tag_filter_margin_left = (int) getResources().getDimensionPixelSize(R.dimen.tag_filter_margin_left); //弹框左右边距
        int tag_filter_margin_right = (int) getResources().getDimensionPixelSize(R.dimen.tag_filter_margin_right); //弹框左右边距
        int tag_filter_margin_column = (int) getResources().getDimensionPixelSize(R.dimen.tag_filter_margin_column); //列间距
        setGravity(Gravity.CENTER);
        int height = (int) getResources().getDimensionPixelSize(R.dimen.tag_filter_height);
        int width = (int) getResources().getDimensionPixelSize(R.dimen.tag_filter_width);
        setHeight(height);
        setWidth(width);
        // The field has no initializer, so this value, set while the base constructor runs,
        // survives subclass field initialization and is reused by every later setTextPressed call.
        gradientDrawable = new GradientDrawable();

        float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.font_size_caption_md);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Fallback color; types 1 to 3 all replace it, so it stays only for type values outside
        // that range.
        int textColor = getContext().getResources().getColor(R.color.color_text_default_inverse);
        setTextColor(textColor);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        this.init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LPTenoFilterTagTextview);
        // An absent attribute gives type 1, the default look.
        int type = ta.getInt(R.styleable.LPTenoFilterTagTextview_LPTenoFilterType, 1);
        setTypeContent(type);
        ta.recycle();

    }

    private void setTypeContent(int type) {
        switch (type) {
            case 1:
                setTextDefault();
                break;
            case 2:
                setTextPressed();
                break;
            case 3:
                setTextDisabled();
                break;
        }
    }

    /**
     * 设置默认风格的标签
     */
    private void setTextDefault() {
        setTextColor(getContext().getResources().getColor(R.color.greyblue_14));
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_grey_8);
        setBackground(drawable);
    }

    /**
     * 设置已点击的标签风格
     */
    private void setTextPressed() {
        // Brand colors are looked up by key string on each call, and the single GradientDrawable
        // is mutated in place, so the fill, corner radius and stroke are reapplied every time.
        setTextColor(ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand"));
        gradientDrawable.setColor(ColorBrandUtil.getBaseThemeColor(getContext(), "color_opacity_primary_brand"));
        gradientDrawable.setCornerRadius(FontUtil.getSize(mContext,R.dimen.radius_sm));
        gradientDrawable.setStroke(FontUtil.getSize(mContext,R.dimen.border_width_sm), ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand"));
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 设置不可点击点击的标签风格
     */
    private void setTextDisabled() {
        setTextColor(getContext().getResources().getColor(R.color.greyblue_7));
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_grey_8);
        setBackground(drawable);

    }

    /**
     * Overrides the resource width set in initData; setWidth takes the value as pixels.
     */
    public void setTagWidth(final int width) {
        mWidth = width;
        setWidth(mWidth);
    }

    /**
     * Same mapping as XML types 1 to 3; a null argument matches no branch and leaves the look
     * unchanged.
     */
    public void showFilterTag(LPTenoFilterTagEnum type) {
        if (type == LPTenoFilterTagEnum.NORMAL) {
            setTextDefault();
        } else if (type == LPTenoFilterTagEnum.PRESSED) {
            setTextPressed();
        } else if (type == LPTenoFilterTagEnum.DISABLED) {
            setTextDisabled();
        }
    }

    /**
     * Names the three looks for showFilterTag; they correspond to XML types 1, 2 and 3.
     */
    public enum LPTenoFilterTagEnum {
        /**
         * 默认状态
         */
        NORMAL,
        /**
         * 选中状态
         */
        PRESSED,
        /**
         * 禁用状态
         */
        DISABLED
    }

}
