/*
 * Maps numeric style codes to fixed looks for a CustomButton. init reads styleType from the
 * CustomButton attributes and hands it to setStyle, whose cases set gravity, per-state text,
 * background and stroke colors, height and text size from resources. The three private helpers
 * resolve those resources against the view's context. Each case touches only the properties it
 * lists, so any property a case omits keeps whatever an earlier style or the base class left on
 * the button.
 */
package com.calrero.recruit.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.calrero.widget.R;
import com.calrero.widget.button.CustomButton;

/**
 * 按钮
 */
public class RecruitCustomButton extends CustomButton {

    /**
     * The codes are not contiguous: 10 to 15 have no constant and, like 0, match no case in
     * setStyle.
     */
    public static final int BIG_STYLE_1 = 1;
    public static final int BIG_STYLE_2 = 2;
    public static final int BIG_STYLE_3 = 3;
    public static final int MIDDLE_STYLE_1 = 4;
    public static final int MIDDLE_STYLE_2 = 5;
    public static final int MIDDLE_STYLE_3 = 6;
    public static final int SMALL_STYLE_1 = 7;
    public static final int SMALL_STYLE_2 = 8;
    public static final int SMALL_STYLE_3 = 9;
    public static final int BLUE_STYLE_MIDDLE = 16;
    public static final int BLUE_STYLE_SMALL = 17;
    public static final int BLACK_STYLE1 = 18;
    public static final int BLACK_STYLE2 = 19;


    public RecruitCustomButton(Context context) {
        this(context, null);
    }

    public RecruitCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The R imported here belongs to the shared widget package, so the CustomButton styleable and
     * the neutral colors come from there, while recruit-specific colors are written with the full
     * com.calrero.recruit.R path.
     */
    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
        // styleType defaults to 0, which no case handles, so a button without the attribute keeps
        // the base CustomButton look.
        setStyle(array.getInteger(R.styleable.CustomButton_styleType, 0));
        array.recycle();
    }

    /**
     * 设置样式
     */
    @Override
    public void setStyle(int style) {
        // Three sizes pair with fixed heights and text sizes: BIG uses dimen_98 and font_size_32,
        // MIDDLE uses dimen_72 and font_size_26, and SMALL uses dimen_64 and font_size_24.
        // Variants 1 and 2 are filled with zero stroke width, and variant 3 is outlined with a
        // dimen_2 stroke.
        switch (style) {
            case BIG_STYLE_1:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(com.calrero.recruit.R.color.color_cccccc));
                setHeight(getSize(R.dimen.dimen_98));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));
                // Only this case sets a radius and no other case resets it, so after switching
                // from BIG_STYLE_1 to another code the radius of 6 stays.
                setRadius(6);
                break;
            case BIG_STYLE_2:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                // Same as BIG_STYLE_1 except for a literal third background color and no radius
                // call.
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),getColor(com.calrero.recruit.R.color.recruit_color_004FE5), Color.parseColor("#B3D4FF"));
                setHeight(getSize(R.dimen.dimen_98));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));
                break;
            case BIG_STYLE_3:
                setGravity(Gravity.CENTER);
                // The outlined variants also set a stroke color; the filled cases never do and
                // rely on zero width, so any stroke color left over stays invisible.
                setStateTextColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_status_FFEFEC), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeWidth(getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2));
                setHeight(getSize(R.dimen.dimen_98));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));
                break;
            case MIDDLE_STYLE_1:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setHeight(getSize(R.dimen.dimen_72));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));
                break;

            // Sets the same values as MIDDLE_STYLE_1 and BLUE_STYLE_MIDDLE, so these three codes
            // currently look alike.
            case MIDDLE_STYLE_2:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setHeight(getSize(R.dimen.dimen_72));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));
                break;

            case MIDDLE_STYLE_3:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_status_FFEFEC), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeWidth(getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2));
                setHeight(getSize(R.dimen.dimen_72));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));
                break;

            case SMALL_STYLE_1:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setHeight(getSize(R.dimen.dimen_64));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));
                break;

            // Calls the same setters with the same values as SMALL_STYLE_1, only with the stroke
            // width set before the height.
            case SMALL_STYLE_2:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeWidth(0, 0, 0);
                setHeight(getSize(R.dimen.dimen_64));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));
                break;

            case SMALL_STYLE_3:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_status_FFEFEC), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeWidth(getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2));
                setHeight(getSize(R.dimen.dimen_64));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));
                break;
            // Applies the MIDDLE filled look: white text, recruit blue background values, dimen_72
            // height and font_size_26.
            case BLUE_STYLE_MIDDLE:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setHeight(getSize(R.dimen.dimen_72));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));
                break;
            // Unlike the other sized codes, this sets no height, so the button keeps the height
            // from its layout or a previous style while taking the 24 text size.
            case BLUE_STYLE_SMALL:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));
                break;
            // The black styles set neither height nor text size. Applied through setStyle after
            // BIG_STYLE_1, for example, they keep its dimen_98 height and font_size_32 text.
            case BLACK_STYLE1:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_base_454A54), getColor(R.color.color_base_454A54), getColor(R.color.color_neutrals_999999));
                setStateStrokeWidth(0, 0, 0);
                break;

            case BLACK_STYLE2:
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                // Differs from BLACK_STYLE1 only in the third background value, a literal color in
                // place of the neutral 999999 resource.
                setStateBackgroundColor(getColor(R.color.color_base_454A54), getColor(R.color.color_base_454A54),Color.parseColor("#909398"));
                setStateStrokeWidth(0, 0, 0);
                break;

        }
    }

    /**
     * Resolves a color resource to its packed ARGB int through the context's Resources, which
     * throw Resources.NotFoundException for an unknown id.
     */
    private int getColor(int res) {
        return getContext().getResources().getColor(res);
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels by rounding and keeps any
     * nonzero size at least 1px, which suits setHeight and the stroke widths.
     */
    private int getSize(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * Returns the unrounded pixel value, matching the COMPLEX_UNIT_PX unit that setStyle passes to
     * setTextSize, so the size is not scaled a second time.
     */
    private float getFontSize(int id) {
        return getContext().getResources().getDimension(id);
    }
}
