/*
 * Renders a management tag in one of three tiers: a primary tag with a solid coloured fill and
 * grey_1 text, a secondary tag with a coloured outline, tinted fill and matching text, or a
 * tertiary tag with grey_1 text on a grey drawable. The base class hooks initData and initAttrs
 * set a fixed size, padding, centring and text size, then read the XML attributes and pick a tier.
 * showManagementTag applies the same tiers at runtime from enums. Each tier first installs a fresh
 * shape drawable and then recolours a mutated copy of it, so one view can switch tiers repeatedly.
 */
package com.ellaria.uicomponent.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ellaria.uicomponent.R;

public class LPTenoManagementTagTextview extends LPTenoBaseTagTextView {

    public LPTenoManagementTagTextview(Context context) {
        this(context, null);
    }

    public LPTenoManagementTagTextview(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LPTenoManagementTagTextview(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

    }

    @Override
    protected void initData() {
        // Height and horizontal padding come from dimension resources. Vertical padding is zero,
        // and the fixed height with centre gravity places the text vertically.
        setHeight(getResources().getDimensionPixelSize(R.dimen.tag_management_height));
        setPadding(getResources().getDimensionPixelSize(R.dimen.tag_management_padding_left), 0,
                getResources().getDimensionPixelSize(R.dimen.tag_management_padding_right), 0);
        setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize has already converted the
        // dimension to pixels; the default sp unit would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_size_icontext_sm));
        // This is only a default colour: primary and tertiary tiers set grey_1 over it, and
        // secondary tiers set their style colour.
        setTextColor(getContext().getResources().getColor(R.color.color_text_default));
    }

    @Override
    protected void initAttrs(AttributeSet attributeSet) {
        init(attributeSet);
    }

    /**
     * 初始化属性获取相关值
     *
     * @param attributeSet
     */
    private void init(AttributeSet attributeSet) {
        // Every attribute defaults to 1, so a view declared with none of them becomes a primary
        // tag styled ORANGE.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.LPTenoManagementTagTextview);
        int type = typedArray.getInt(R.styleable.LPTenoManagementTagTextview_LPTenoManagementType, 1);
        int primaryStyle = typedArray.getInt(R.styleable.LPTenoManagementTagTextview_primaryStyle, 1);
        int secondaryStyle = typedArray.getInt(R.styleable.LPTenoManagementTagTextview_secondaryStyle, 1);
        initTypeContent(type, primaryStyle, secondaryStyle);
        // The TypedArray is recycled only after all three values are copied into locals, because
        // it must not be read after recycle.
        typedArray.recycle();
    }

    /**
     * 根据类型初始化数据
     *
     * @param type
     * @param primaryStyle
     * @param secondaryStyle
     */
    private void initTypeContent(int type, int primaryStyle, int secondaryStyle) {
        // Only 1, 2 and 3 are handled. Any other type, such as 0 or 4, matches no case, and the
        // view keeps the plain look from initData.
        switch (type) {
            case 1: {
                showManagementPrimary(primaryStyle);
                break;
            }
            case 2: {
                showManagementSecondary(secondaryStyle);
                break;
            }
            case 3: {
                showManagementTertiary();
                break;
            }
        }
    }

    /**
     * 显示一级标签
     *
     * @param style 一级标签的颜色类型
     */
    private void showManagementPrimary(int style) {
        // The XML style value is 1-based: 1 maps to ORANGE at values()[0] and 8 maps to PURPLE at
        // values()[7]. A value of 0, or anything above 8, throws ArrayIndexOutOfBoundsException.
        showManagementPrimary(LPTenoManagementStyleEnum.values()[style - 1]);
    }

    /**
     * 显示二级标签
     *
     * @param style 二级标签颜色类型
     */
    private void showManagementSecondary(int style) {
        // Uses the same 1-based mapping as the primary tier; for example, a secondaryStyle of 3
        // gives values()[2], which is YELLOW.
        showManagementSecondary(LPTenoManagementStyleEnum.values()[style - 1]);
    }

    /**
     * 显示一级标签
     *
     * @param style 标签颜色类型
     */
    private void showManagementPrimary(LPTenoManagementStyleEnum style) {
        // The drawable is set before the colour because setPrimaryBackground recolours whatever
        // getBackground returns. A null or unmatched style leaves the drawable's own fill.
        setTextColor(getContext().getResources().getColor(R.color.grey_1));
        // The resource must inflate to a GradientDrawable, since setPrimaryBackground casts the
        // background to that type.
        setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_orange_strong_4));
        if (style == LPTenoManagementStyleEnum.ORANGE) {
            setPrimaryBackground(R.color.orange_6);
        } else if (style == LPTenoManagementStyleEnum.RED) {
            setPrimaryBackground(R.color.red_6);
        } else if (style == LPTenoManagementStyleEnum.YELLOW) {
            setPrimaryBackground(R.color.yellow_6);
        } else if (style == LPTenoManagementStyleEnum.GREEN) {
            setPrimaryBackground(R.color.green_6);
        } else if (style == LPTenoManagementStyleEnum.CYAN) {
            setPrimaryBackground(R.color.cyan_6);
        } else if (style == LPTenoManagementStyleEnum.BLUE) {
            setPrimaryBackground(R.color.blue_6);
        } else if (style == LPTenoManagementStyleEnum.GEEKBULE) {
            setPrimaryBackground(R.color.geekblue_6);
        } else if (style == LPTenoManagementStyleEnum.PURPLE) {
            setPrimaryBackground(R.color.purple_6);
        }
    }

    /**
     * 显示二级标签
     *
     * @param style 二级标签颜色类型
     */
    private void showManagementSecondary(LPTenoManagementStyleEnum style) {
        // The outline uses the solid colour, the fill uses a separate tint resource, and the text
        // takes the solid colour. A null style leaves the new drawable unchanged and keeps the
        // previous text colour.
        setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_orange_weak_4));
        if (style == LPTenoManagementStyleEnum.ORANGE) {
            setSecondaryBackground(R.color.orange_6, R.color.color_opacity_primary_brand_old);
            setTagTextColor(R.color.orange_6);
        } else if (style == LPTenoManagementStyleEnum.RED) {
            setSecondaryBackground(R.color.red_6, R.color.color_opacity_primary_red);
            setTagTextColor(R.color.red_6);
        } else if (style == LPTenoManagementStyleEnum.YELLOW) {
            setSecondaryBackground(R.color.yellow_6, R.color.color_opacity_primary_yellow);
            setTagTextColor(R.color.yellow_6);
        } else if (style == LPTenoManagementStyleEnum.GREEN) {
            setSecondaryBackground(R.color.green_6, R.color.color_opacity_primary_green);
            setTagTextColor(R.color.green_6);
        } else if (style == LPTenoManagementStyleEnum.CYAN) {
            setSecondaryBackground(R.color.cyan_6, R.color.color_opacity_primary_cyan);
            setTagTextColor(R.color.cyan_6);
        } else if (style == LPTenoManagementStyleEnum.BLUE) {
            setSecondaryBackground(R.color.blue_6, R.color.color_opacity_primary_blue);
            setTagTextColor(R.color.blue_6);
        } else if (style == LPTenoManagementStyleEnum.GEEKBULE) {
            setSecondaryBackground(R.color.geekblue_6, R.color.color_opacity_primary_geekblue);
            setTagTextColor(R.color.geekblue_6);
        } else if (style == LPTenoManagementStyleEnum.PURPLE) {
            setSecondaryBackground(R.color.purple_6, R.color.color_opacity_primary_purple);
            setTagTextColor(R.color.purple_6);
        }
    }

    /**
     * 显示标签三级标签
     */
    private void showManagementTertiary() {
        // This tier takes no style, so it always shows grey_1 text on this drawable's own colours.
        setTextColor(getContext().getResources().getColor(R.color.grey_1));
        setBackground(ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_grey_strong_4));
    }

    /**
     * 展示标签
     *
     * @param lpTenoManagementTagEnum   类型
     * @param lpTenoManagementStyleEnum 颜色
     */
    public void showManagementTag(LPTenoManagementTagEnum lpTenoManagementTagEnum, LPTenoManagementStyleEnum lpTenoManagementStyleEnum) {
        // A null tier does nothing. For TERTIARY the style argument is ignored; for the other
        // tiers, a null style keeps the drawable's own colours.
        if (lpTenoManagementTagEnum == LPTenoManagementTagEnum.PRIMARY) {
            showManagementPrimary(lpTenoManagementStyleEnum);
        } else if (lpTenoManagementTagEnum == LPTenoManagementTagEnum.SECONDARY) {
            showManagementSecondary(lpTenoManagementStyleEnum);
        } else if (lpTenoManagementTagEnum == LPTenoManagementTagEnum.TERTIARY) {
            showManagementTertiary();
        }
    }

    /**
     * 设置一级标签背景色
     */
    private void setPrimaryBackground(int colorId) {
        // mutate gives this view its own drawable state, so changing the colour does not recolour
        // other views that loaded the same drawable resource.
        GradientDrawable bgDrawable = (GradientDrawable) this.getBackground().mutate();
        bgDrawable.setColor(ContextCompat.getColor(mContext, colorId));
    }

    /**
     * 设置二级标签边框和背景色
     */
    private void setSecondaryBackground(int borderColorid, int backgroundId) {
        GradientDrawable bgDrawable = (GradientDrawable) this.getBackground().mutate();
        // The stroke width comes from border_width_sm. Both the stroke and the fill replace
        // whatever the drawable resource declared.
        bgDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.border_width_sm),
                ContextCompat.getColor(mContext, borderColorid));
        bgDrawable.setColor(ContextCompat.getColor(mContext, backgroundId));
    }

    private void setTagTextColor(int strongColorId) {
        setTextColor(getContext().getResources().getColor(strongColorId));
    }

    /**
     * 管理标签样式类型
     */
    public enum LPTenoManagementTagEnum {
        /**
         * The XML type attribute uses 1, 2 and 3 for these tiers, in the same order.
         */
        PRIMARY, SECONDARY, TERTIARY
    }

    /**
     * 管理标签颜色类型
     */
    public enum LPTenoManagementStyleEnum {
        /**
         * 标签颜色类型
         */
        ORANGE, RED, YELLOW, GREEN, CYAN, BLUE, GEEKBULE, PURPLE
    }
}
