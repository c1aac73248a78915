/*
 * Text badge that turns a badgeType number into a preset look: round filled counters (1, 2), small
 * colored dots (3 to 7), tag shapes with three 8dp corners and one 4dp corner (8, 9), or a look
 * built entirely from the XML attributes (10). The base class reads those attributes first.
 * setStyle then uses any non-zero attribute value and falls back to library color and dimen
 * resources for the rest. After styling, any text goes through setBadgeText, which measures it
 * with a private Paint and then sets the height, the minimum width or the horizontal padding.
 */
package com.ellaria.uicomponent.widget.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.DensityUtil;

public class LPTenoBadge extends LPTenoBadgeBase {
    /**
     * Used only to measure badge text in measureBadgeText, never to draw.
     */
    private Paint mTextPaint;

    public LPTenoBadge(Context context) {
        this(context, null);
    }

    public LPTenoBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base constructor has already read the custom attributes, so setStyle below can tell
        // set values from zeros.
        initView(attrs);
    }


    private void initView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LPTenoBadge);
        // Defaults to 0, which matches no case in setStyle, so only the text sizing at its end
        // applies.
        int type = typedArray.getInt(R.styleable.LPTenoBadge_badgeType, 0);
        // Created before setStyle because setStyle can reach measureBadgeText, which uses this
        // paint.
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        setStyle(type);
        typedArray.recycle();
    }

    /**
     * 设置开发者指定的样式
     *
     * @param style
     */
    public void setStyle(int style) {
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        switch (style) {
            case 1:
                mRound = true;
                // Throughout, a field equal to 0 means "not set in XML". An explicit transparent
                // color or a zero width is therefore treated as unset and replaced by a default.
                if (mBackgroundColor == 0) {
                    mBackground.setColor(getColor(R.color.color_global_hot));
                } else {
                    // The base override stores the color and fills the shape drawable with it,
                    // keeping the shape and stroke.
                    setBackgroundColor(mBackgroundColor);
                }
                // Four stroke cases: a missing width falls back to border_width_sm and a missing
                // color to color_border_default. For example, strokeColor set with strokeWidth 0
                // gives a border_width_sm stroke in that color.
                if (mStrokeColor == 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor == 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), mStrokeColor, 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, mStrokeColor, 0F, 0F);
                }
                // mTextSize holds pixels, hence COMPLEX_UNIT_PX in both branches.
                if (mTextSize == 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_sm));
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                }
                if (mTextColor == 0) {
                    setTextColor(getColor(R.color.color_text_default_inverse));
                } else {
                    setTextColor(mTextColor);
                }
                break;
            case 2:
                // Same as style 1 except for the grey default fill.
                mRound = true;
                if (mBackgroundColor == 0) {
                    mBackground.setColor(getColor(R.color.color_fill_grey));
                } else {
                    setBackgroundColor(mBackgroundColor);
                }
                if (mStrokeColor == 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor == 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), mStrokeColor, 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, mStrokeColor, 0F, 0F);
                }
                if (mTextSize == 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_sm));
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                }
                if (mTextColor == 0) {
                    setTextColor(getColor(R.color.color_text_default_inverse));
                } else {
                    setTextColor(mTextColor);
                }
                break;
            case 3:
                // Dot styles: these base setters store into mBackgroundColor and the stroke
                // fields, replacing any XML values. The fixed square size and empty text mean the
                // final setBadgeText step is skipped.
                setBackgroundColor(getColor(R.color.color_global_hot));
                setHeight(getSize(R.dimen.h_spacing_xs));
                setWidth(getSize(R.dimen.h_spacing_xs));
                setText("");
                mRound = true;
                setStroke(getColor(R.color.color_border_default), getSize(R.dimen.border_width_sm));
                break;
            // Styles 4 to 7 repeat style 3 with a different fill color.
            case 4:
                setBackgroundColor(getColor(R.color.color_fill_yellow));
                setHeight(getSize(R.dimen.h_spacing_xs));
                setWidth(getSize(R.dimen.h_spacing_xs));
                setText("");
                mRound = true;
                setStroke(getColor(R.color.color_border_default), getSize(R.dimen.border_width_sm));
                break;
            case 5:
                setBackgroundColor(getColor(R.color.color_fill_green));
                setHeight(getSize(R.dimen.h_spacing_xs));
                setWidth(getSize(R.dimen.h_spacing_xs));
                setText("");
                mRound = true;
                setStroke(getColor(R.color.color_border_default), getSize(R.dimen.border_width_sm));
                break;
            case 6:
                setBackgroundColor(getColor(R.color.color_global_info));
                setHeight(getSize(R.dimen.h_spacing_xs));
                setWidth(getSize(R.dimen.h_spacing_xs));
                setText("");
                mRound = true;
                setStroke(getColor(R.color.color_border_default), getSize(R.dimen.border_width_sm));
                break;
            case 7:
                setBackgroundColor(getColor(R.color.color_fill_grey));
                setHeight(getSize(R.dimen.h_spacing_xs));
                setWidth(getSize(R.dimen.h_spacing_xs));
                setText("");
                mRound = true;
                setStroke(getColor(R.color.color_border_default), getSize(R.dimen.border_width_sm));
                break;
            case 8:
                // Not rounded uniformly, so setRound after measuring leaves the per-corner radii
                // below in place.
                mRound = false;
                if (mBackgroundColor == 0) {
                    mBackground.setColor(getColor(R.color.color_global_hot));
                } else {
                    setBackgroundColor(mBackgroundColor);
                }
                if (mStrokeColor == 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor == 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), mStrokeColor, 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, mStrokeColor, 0F, 0F);
                }
                // Radii go in (x, y) pairs for top-left, top-right, bottom-right and bottom-left,
                // giving 8dp on three corners and 4dp at bottom-left.
                setRadius(new float[]{DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8),
                        DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8),
                        DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8),
                        DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 4)});
                if (mTextSize == 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_icontext_sm));
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                }
                // Keeps the current typeface family and makes it bold.
                setTypeface(getTypeface(), Typeface.BOLD);
                if (mTextColor == 0) {
                    setTextColor(getColor(R.color.color_text_default_inverse));
                } else {
                    setTextColor(mTextColor);
                }
                break;
            case 9:
                // Unlike style 8, mRound keeps the value read from isRound. If that is true, the
                // setRound call after measuring replaces these corner radii with one uniform
                // radius.
                if (mBackgroundColor == 0) {
                    mBackground.setColor(getColor(R.color.color_fill_grey));
                } else {
                    setBackgroundColor(mBackgroundColor);
                }

                setRadius(new float[]{DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8),
                        DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8),
                        DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8),
                        DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 4)});
                if (mStrokeColor == 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor == 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, getColor(R.color.color_border_default), 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth == 0) {
                    mBackground.setStroke(getSize(R.dimen.border_width_sm), mStrokeColor, 0F, 0F);
                }
                if (mStrokeColor != 0 && mStrokeWidth != 0) {
                    mBackground.setStroke(mStrokeWidth, mStrokeColor, 0F, 0F);
                }
                if (mTextSize == 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_icontext_sm));
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                }
                setTypeface(getTypeface(), Typeface.BOLD);
                if (mTextColor == 0) {
                    setTextColor(getColor(R.color.color_text_default_inverse));
                } else {
                    setTextColor(mTextColor);
                }
                break;
            case 10:
                // 完全使用自定义属性
                setTextColor(mTextColor);
                setBackgroundColor(mBackgroundColor);
                setStroke(mStrokeColor, mStrokeWidth);
                // With mRound true this runs before measuring, when the measured height is 0, so
                // the radius becomes badge_height. setRadius() then applies the XML corners, and
                // setRound in onMeasure overrides them again if mRound is true.
                setRound();
                setRadius();
                break;
            default:
                break;
        }
        // Re-applies text given in XML so the height, width and padding rules in measureBadgeText
        // fit it.
        if (!TextUtils.isEmpty(getText())) {
            setBadgeText(getText().toString());
        }
    }

    /**
     * 设置single_text
     *
     * @param text
     */
    public void setBadgeText(String text) {
        // setText comes first, and measureBadgeText then reads the view's current text size.
        setText(text);
        measureBadgeText(text);
    }

    /**
     * 根据宽高度以及text 内部调节 padding
     *
     * @param text
     */
    private void measureBadgeText(String text) {
        Rect textRect = new Rect();

        // Matches the view's pixel text size so the widths are measured at the badge's font size.
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.getTextBounds(text, 0, text.length(), textRect);

        // If the glyph bounds are shorter than badge_height, the view is set to exactly
        // badge_height; taller text leaves the height alone.
        if (textRect.height() < getSize(R.dimen.badge_height)) {
            setHeight(getSize(R.dimen.badge_height));
        }
        // Example with, say, h_spacing_xxs 4px and badge_text_min_width 24px: text 10px wide gives
        // 18 < 24, so only a 24px minimum width is set. Text 30px wide gives 38, so 4px padding is
        // set on each side instead.
        if (mTextPaint.measureText(text) + getSize(R.dimen.h_spacing_xxs) * 2 < getSize(R.dimen.badge_text_min_width)) {
            setMinWidth(getSize(R.dimen.badge_text_min_width));
        } else {
            setPadding(getSize(R.dimen.h_spacing_xxs), 0, getSize(R.dimen.h_spacing_xxs), 0);
        }
    }
}
