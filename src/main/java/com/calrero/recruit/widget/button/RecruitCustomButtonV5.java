/*
 * Configures a button subclass from one integer style code, read from the CustomButton styleType
 * XML attribute when the view is built, or passed to setStyle later. Each known code makes a fixed
 * series of calls into the base class. These set centred text, three state text colors, three
 * state background colors and stroke widths. Depending on the code, they also set a height and a
 * pixel text size, and every known code sets a corner radius. Codes 1 to 9 cover three heights,
 * each with two filled variants and one outlined variant, and codes 16 to 19 add further filled
 * variants. Three private helpers resolve color, whole-pixel size and float font size from the
 * context's resources.
 */
package com.calrero.recruit.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.calrero.commtool.SizeUtils;
import com.calrero.widget.R;
import com.calrero.widget.button.CustomButton;

/**
 * Style codes are plain ints; 0, 10 to 15 and any other unlisted value reach the default branch of
 * setStyle and change nothing.
 */
public class RecruitCustomButtonV5 extends CustomButton {

    /**
     * These values must match the integers that layouts give to the styleType attribute, because
     * init passes that attribute straight to setStyle.
     */
    public static final int BIG_STYLE_1 = 1;// 大按钮的三种不同的样式
    public static final int BIG_STYLE_2 = 2;
    public static final int BIG_STYLE_3 = 3;
    public static final int MIDDLE_STYLE_1 = 4;// 中按钮的三种不同的样式
    public static final int MIDDLE_STYLE_2 = 5;
    public static final int MIDDLE_STYLE_3 = 6;
    public static final int SMALL_STYLE_1 = 7;// 小按钮的三种不同的样式
    public static final int SMALL_STYLE_2 = 8;
    public static final int SMALL_STYLE_3 = 9;
    public static final int BLUE_STYLE_MIDDLE = 16;// 蓝色中按钮
    public static final int BLUE_STYLE_SMALL = 17;// 蓝色小按钮
    public static final int BLACK_STYLE1 = 18;// 黑色按钮，适用于大按钮
    public static final int BLACK_STYLE2 = 19;// 黑色按钮，适用于小按钮

    public RecruitCustomButtonV5(Context context) {
        this(context, null);
    }

    public RecruitCustomButtonV5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once per instance, after the base
     * constructor returns.
     */
    public RecruitCustomButtonV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With the one-argument constructor, attrs is null, so obtainStyledAttributes has no XML
        // values to read and styleType falls back to 0 unless the theme supplies a value.
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
        int mStyleType = mTypedArray.getInteger(R.styleable.CustomButton_styleType, 0);
        setStyle(mStyleType);
        // The TypedArray is recycled only after its value has been read and applied, and it must
        // not be used after this call.
        mTypedArray.recycle();
    }

    /**
     * Applies one style by overwriting base-class properties. A property that a case does not set
     * keeps whatever an earlier call left. For example, BLUE_STYLE_SMALL keeps the previous
     * height, and a filled style keeps any stroke color set by an outlined style, with only its
     * stroke width set to 0.
     */
    @Override
    public void setStyle(int styleType) {
        switch (styleType) {
            case BIG_STYLE_1:
                // 大按钮1

                setGravity(Gravity.CENTER);
                // 设置文字颜色
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF));
                // 设置背景颜色
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5),
                        getColor(com.calrero.recruit.R.color.color_cccccc));

                // getSize rounds the dimension to whole pixels for the height, while the text size
                // uses the unrounded float from getFontSize.
                setHeight(getSize(R.dimen.dimen_98));
                // 设置边框宽度
                setStateStrokeWidth(0, 0, 0);
                // 设置字体大小
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));

                // The radius is the same dp2px(50) for every style, whatever height the case sets.
                setRadius(SizeUtils.dp2px(50));

                break;
            // Identical to BIG_STYLE_1 except for the third background color, which is parsed from
            // a literal string instead of read from a resource.
            case BIG_STYLE_2:
                // 大按钮2

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), Color.parseColor("#B3D4FF"));

                setHeight(getSize(R.dimen.dimen_98));
                setStateStrokeWidth(0, 0, 0);
                // The unit is COMPLEX_UNIT_PX because getFontSize already returns pixels; passing
                // the default sp unit would scale the value a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));

                setRadius(SizeUtils.dp2px(50));

                break;
            // Outlined variant: its first two text colors are the first two background colors of
            // the filled styles, it uses a different background set, and it adds a stroke color
            // with a dimen_2 stroke width. MIDDLE_STYLE_3 and SMALL_STYLE_3 repeat this pattern
            // with smaller heights and text.
            case BIG_STYLE_3:
                // 大按钮3

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_status_FFEFEC), getColor(R.color.color_neutrals_CCCCCC));
                setStateStrokeColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                // 设置边框宽度
                setStateStrokeWidth(getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2),
                        getSize(R.dimen.dimen_2));

                setHeight(getSize(R.dimen.dimen_98));

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));

                setRadius(SizeUtils.dp2px(50));

                break;
            // Middle styles use a dimen_72 height and font_size_26 text. MIDDLE_STYLE_2 makes
            // exactly the same calls with the same values, so the two codes look alike.
            case MIDDLE_STYLE_1:
                // 中按钮1

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                setHeight(getSize(R.dimen.dimen_72));
                // 设置边框宽度
                setStateStrokeWidth(0, 0, 0);

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));

                setRadius(SizeUtils.dp2px(50));

                break;
            case MIDDLE_STYLE_2:
                // 中按钮2

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                setHeight(getSize(R.dimen.dimen_72));
                // 设置边框宽度
                setStateStrokeWidth(0, 0, 0);
                // 设置字体大小
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));

                setRadius(SizeUtils.dp2px(50));

                break;
            case MIDDLE_STYLE_3:
                // 中按钮3

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_status_FFEFEC), getColor(R.color.color_neutrals_CCCCCC));

                setStateStrokeColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                // 设置边框宽度
                setStateStrokeWidth(getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2),
                        getSize(R.dimen.dimen_2));
                setHeight(getSize(R.dimen.dimen_72));

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));

                setRadius(SizeUtils.dp2px(50));

                break;
            // Small styles use a dimen_64 height and font_size_24 text. SMALL_STYLE_2 repeats
            // these values and only sets the stroke width before the height.
            case SMALL_STYLE_1:
                // 小按钮1

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                setHeight(getSize(R.dimen.dimen_64));
                // 设置边框宽度
                setStateStrokeWidth(0, 0, 0);

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));

                setRadius(SizeUtils.dp2px(50));

                break;

            case SMALL_STYLE_2:
                // 小按钮2

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                // 设置边框宽度
                setStateStrokeWidth(0, 0, 0);
                setHeight(getSize(R.dimen.dimen_64));

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));

                setRadius(SizeUtils.dp2px(50));

                break;

            case SMALL_STYLE_3:
                // 小按钮3

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_status_FFEFEC), getColor(R.color.color_neutrals_CCCCCC));

                setStateStrokeColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_004FE5), getColor(R.color.color_neutrals_CCCCCC));

                // 设置边框宽度
                setStateStrokeWidth(getSize(R.dimen.dimen_2), getSize(R.dimen.dimen_2),
                        getSize(R.dimen.dimen_2));
                setHeight(getSize(R.dimen.dimen_64));

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));

                setRadius(SizeUtils.dp2px(50));

                break;

            // Differs from MIDDLE_STYLE_1 only in that the second background color repeats the
            // first instead of using recruit_color_004FE5.
            case BLUE_STYLE_MIDDLE:
                // 蓝色中按钮1
                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(R.color.color_neutrals_CCCCCC));

                setHeight(getSize(R.dimen.dimen_72));
                setStateStrokeWidth(0, 0, 0);

                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_26));

                setRadius(SizeUtils.dp2px(50));

                break;
            // Uses the same colors as BLUE_STYLE_MIDDLE with small text but sets no height, so the
            // view keeps whatever height it already had.
            case BLUE_STYLE_SMALL:
                // 蓝色小按钮1

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_0058FF),
                        getColor(com.calrero.recruit.R.color.recruit_color_0058FF), getColor(R.color.color_neutrals_CCCCCC));

                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_24));
                setRadius(SizeUtils.dp2px(50));

                break;
            // Neither black style sets a height or a text size, so both keep the values left by
            // the base class or an earlier setStyle call. The third background color comes from a
            // resource here but from a parsed literal in BLACK_STYLE2.
            case BLACK_STYLE1:
                // 黑色按钮，适用于大按钮

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_617185),
                        getColor(R.color.color_base_454A54), getColor(R.color.color_neutrals_999999));

                setStateStrokeWidth(0, 0, 0);
                setRadius(SizeUtils.dp2px(50));

                break;
            case BLACK_STYLE2:
                // 黑色按钮，适用于小按钮

                setGravity(Gravity.CENTER);
                setStateTextColor(getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF), getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(getColor(com.calrero.recruit.R.color.recruit_color_617185),
                        getColor(R.color.color_base_454A54), Color.parseColor("#909398"));
                setStateStrokeWidth(0, 0, 0);
                setRadius(SizeUtils.dp2px(50));

                break;
            // Unknown codes, including the default 0 from init, leave the view untouched; no
            // fallback style is applied.
            default:
                break;
        }
    }

    /**
     * Resources throws NotFoundException for an id that does not resolve, which would stop a style
     * switch partway with some setters already applied.
     */
    private int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and makes any non-zero dimension at least 1
     * pixel, as the int-based height and stroke-width setters need.
     */
    private int getSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Unlike getSize, this keeps the fractional pixel value, which setTextSize accepts as a float
     * with COMPLEX_UNIT_PX.
     */
    private float getFontSize(int resId) {
        return getContext().getResources().getDimension(resId);
    }

}
