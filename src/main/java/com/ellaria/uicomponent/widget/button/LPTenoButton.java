/*
 * Styles a text button from one of thirteen numbered style codes, read from the buttonType XML
 * attribute at construction or passed later to switchStyle. Codes 1–6 are the large variants, 7–12
 * the small ones, and 13 builds every state from the normal values. setStyle stores the code, sets
 * the enabled state and hands off to one per-style method, which writes colors, strokes, text size
 * and padding through the base class setters. onMeasure reads the same stored code to force fixed
 * sizes. switchStyle must run reset before setStyle so that defaults replace leftover values and
 * an earlier icon placeholder is removed.
 */
package com.ellaria.uicomponent.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.MeasureSpec;

import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.ColorBrandUtil;

public class LPTenoButton extends BaseLPTenoButton {
    /**
     * Style code last applied; it is 0 when the buttonType attribute is absent. onMeasure reads
     * it, so any change has to be followed by requestLayout, as switchStyle does.
     */
    private int mCurStyle;

    public LPTenoButton(Context context) {
        this(context, null);
    }

    public LPTenoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.LPTenoButton);

        // A missing attribute yields 0, which matches no case in setStyle or onMeasure. Such a
        // view is only made round and centered, and it measures exactly as its parent specifies.
        setStyle(array.getInteger(R.styleable.LPTenoButton_buttonType, 0));

        // The TypedArray has to be recycled after its last read, and nothing reads it after this
        // point.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Styles 1–6 pin the height to button_height and also pin the width to button_width unless
        // the parent already gave an exact width. For example, a wrap_content width under style 1
        // becomes exactly button_width. Styles 7–12 pin only the height, so the width follows the
        // content. Any code not listed leaves both specs untouched.
        switch (mCurStyle) {
            // 大号按钮
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (MeasureSpec.EXACTLY != MeasureSpec.getMode(widthMeasureSpec))
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                            getSize(R.dimen.button_width),
                            MeasureSpec.EXACTLY);
                // The height is replaced whatever its mode, so a layout_height given in XML has no
                // effect for these styles.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        getSize(R.dimen.button_height),
                        MeasureSpec.EXACTLY);
                break;
            // 小号按钮
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        getSize(R.dimen.button_height_sm),
                        MeasureSpec.EXACTLY);
                break;
            // 自定义
            case 13:
                // Style 13 drops every parent constraint, so the text is measured at its natural
                // size even if that exceeds the space offered.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                break;
        }

        // Base measurement then runs on the replaced specs, so the padding and text size set by
        // the style methods still apply inside the forced size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换按钮的样式
     *
     * @param style
     */
    public final void switchStyle(int style) {
        mCurStyle = style;
        // reset must come before setStyle. The style methods treat a zero color as "use the
        // default", and the icon styles would otherwise prepend a second placeholder in front of
        // the existing one.
        reset();
        setStyle(style);
        // requestLayout is needed because the sizes forced in onMeasure depend on mCurStyle;
        // invalidate then repaints with the new colors.
        requestLayout();
        invalidate();
    }

    /**
     * 重置所有属性
     */
    private void reset() {
        // Zeroing the normal and pressed backgrounds makes each preset fall back to its own
        // default color, so backgrounds from the previous style do not carry over. The pressed
        // text color and the stroke fields are left as they are.
        mNormalBackgroundColor = 0;
        mPressedBackgroundColor = 0;
        mUnableTextColor = getColor(R.color.color_text_disabled);
        mUnableBackgroundColor = getColor(R.color.color_fill_body);
        // Restoring the default text color sends each preset down its own text-color branch
        // instead of keeping the earlier color.
        mNormalTextColor = mDefaultNormalTextColor;
        CharSequence text = getText();
        // Detects the placeholder character that the icon styles insert, an LPTenoImageSpan over
        // index 0, and drops it. The remainder is set through toString, so any other spans on the
        // text are removed as well.
        if (text instanceof Spanned && text.length() > 0
                && ((Spanned) text).getSpans(0, 1, LPTenoImageSpan.class).length > 0) {
            setText(text.subSequence(1, text.length()).toString());
        }
        // With the icon id cleared, the icon styles fall back to their bundled drawable.
        mButtonIconId = 0;
    }

    /**
     * 主要按钮 大号
     */
    private final void setLargePrimary() {
        // A field value of 0 means "not set", so the brand color fetched by its string key is
        // used; a non-zero value already in the field wins.
        setNormalBackgroundColor(mNormalBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand") : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_fill_primary_press_brand") : mPressedBackgroundColor);
        // Stroke widths are given per state in the order normal, pressed, disabled, the same order
        // as setStateTextColor.
        setStateStrokeWidth(0, 0, 0);

        // The unit is COMPLEX_UNIT_PX because getSize has already converted the dimension to
        // pixels; passing SP here would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption));
        // This is an identity check against the default. While the text color is unchanged, the
        // normal and pressed states both get this style's color; otherwise the stored normal and
        // pressed text colors are kept. The disabled state always uses mUnableTextColor.
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_default_inverse);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }

    }

    /**
     * 次要按钮 大号
     */
    private final void setLargeSecondary() {
        // Same fallback scheme as the large primary style, with the secondary brand fill and a
        // brand opacity color for the pressed state.
        setNormalBackgroundColor(mNormalBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_fill_secondary_brand") : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_opacity_secondary_brand") : mPressedBackgroundColor);
        setStateStrokeWidth(0, 0, 0);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand");
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 辅助按钮 大号
     */
    private final void setLargeTertiary() {
        // The tertiary colors come from fixed color resources rather than from ColorBrandUtil.
        setNormalBackgroundColor(mNormalBackgroundColor == 0 ? getColor(R.color.color_fill_body) : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0 ? getColor(R.color.color_fill_tertiary_press) : mPressedBackgroundColor);
        setStateStrokeWidth(0, 0, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_default);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 禁止按钮 大号
     */
    private final void setLargeDisable() {
        // Only the normal background is set here. setStyle has already disabled the view for this
        // code, and the default text color is the disabled text color.
        setNormalBackgroundColor(mNormalBackgroundColor == 0 ? getColor(R.color.color_fill_body) : mNormalBackgroundColor);
        setStateStrokeWidth(0, 0, 0);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_disabled);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 幽灵按钮 大号
     */
    private final void setLargeGhost() {
        // With no stored background the normal fill is 0, which as an ARGB int is fully
        // transparent; only the brand-colored border then shows the button's shape.
        setNormalBackgroundColor(mNormalBackgroundColor == 0 ? 0 : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_opacity_primary_brand") : mPressedBackgroundColor);
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand");
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }

        int color = ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand");
        setStateStrokeColor(color, color, color);
        // The large ghost style uses the same border width in all three states.
        setStateStrokeWidth(getSize(R.dimen.border_width_sm), getSize(R.dimen.border_width_sm),
                getSize(R.dimen.border_width_sm));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption));
    }

    /**
     * 带Icon的主要按钮 大号
     */
    private final void setLargeIcon() {
        // A non-zero icon id takes precedence. reset clears the id just before setStyle, however,
        // so switchStyle always uses the bundled large icon.
        Drawable drawable = mButtonIconId != 0 ? getResources().getDrawable(mButtonIconId) :
                getResources().getDrawable(R.drawable.teno_button_icon);

        // Bounds must be set before the span uses the drawable. ImageSpan measures from them and
        // LPTenoImageSpan centers on getBounds().bottom, and a drawable fresh from resources has
        // empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // No left margin is used; h_spacing_xxs on the right separates the icon from the label.
        LPTenoImageSpan span = new LPTenoImageSpan(drawable, 0,
                getSize(R.dimen.h_spacing_xxs));
        // The leading space is a placeholder that the span draws over. reset relies on that single
        // character at index 0 to remove the icon later.
        SpannableString spannableString = new SpannableString(" " + getText());
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the placeholder out of
        // the span.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);

        setNormalBackgroundColor(mNormalBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand") : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_fill_primary_press_brand") : mPressedBackgroundColor);
        setStateStrokeWidth(0, 0, 0);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_default_inverse);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 主要按钮 小号
     */
    private final void setSmallPrimary() {
        setNormalBackgroundColor(mNormalBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand") : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_fill_primary_press_brand") : mPressedBackgroundColor);
        // In the small styles the width follows the content, with a floor of h_spacing_lg and
        // equal horizontal padding. The vertical padding is 0, so the forced small height alone
        // decides the vertical size.
        setMinWidth(getSize(R.dimen.h_spacing_lg));
        setPadding(getSize(R.dimen.h_spacing_lg), 0, getSize(R.dimen.h_spacing_lg), 0);
        setStateStrokeWidth(0, 0, 0);

        // Small styles use font_size_caption_md, while the large ones use font_size_caption.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_md));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_default_inverse);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 次要按钮 小号
     */
    private final void setSmallSecondary() {
        // Same scheme as the small primary style, with the secondary brand fill and a secondary
        // text color taken from the brand.
        setNormalBackgroundColor(mNormalBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_fill_secondary_brand") : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_opacity_secondary_brand") : mPressedBackgroundColor);
        setMinWidth(getSize(R.dimen.h_spacing_lg));
        setPadding(getSize(R.dimen.h_spacing_lg), 0, getSize(R.dimen.h_spacing_lg), 0);
        setStateStrokeWidth(0, 0, 0);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_md));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand");
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 辅助按钮 小号
     */
    private final void setSmallTertiary() {
        setNormalBackgroundColor(mNormalBackgroundColor == 0 ? getColor(R.color.color_fill_body) : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0 ? getColor(R.color.color_fill_tertiary_press) : mPressedBackgroundColor);
        setMinWidth(getSize(R.dimen.h_spacing_lg));
        setPadding(getSize(R.dimen.h_spacing_lg), 0, getSize(R.dimen.h_spacing_lg), 0);
        setStateStrokeWidth(0, 0, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_md));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_default);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 禁止按钮 小号
     */
    private final void setSmallDisable() {
        setNormalBackgroundColor(mNormalBackgroundColor == 0 ? getColor(R.color.color_fill_body) : mNormalBackgroundColor);
        setMinWidth(getSize(R.dimen.h_spacing_lg));
        setPadding(getSize(R.dimen.h_spacing_lg), 0, getSize(R.dimen.h_spacing_lg), 0);
        setStateStrokeWidth(0, 0, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_md));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_disabled);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 幽灵按钮 小号
     */
    private final void setSmallGhost() {
        // The fill is transparent by default, as in the large ghost style.
        setNormalBackgroundColor(mNormalBackgroundColor == 0 ? 0 : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_opacity_primary_brand") : mPressedBackgroundColor);
        setMinWidth(getSize(R.dimen.h_spacing_lg));
        setPadding(getSize(R.dimen.h_spacing_lg), 0, getSize(R.dimen.h_spacing_lg), 0);
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand");
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }

        int color = ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand");
        // Unlike the large ghost style, the disabled state gets a stroke width of 0.
        setStateStrokeWidth(getSize(R.dimen.border_width_sm), getSize(R.dimen.border_width_sm), 0);
        setStateStrokeColor(color, color, color);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_md));
    }

    /**
     * 带Icon的主要按钮 小号
     */
    private final void setSmallIcon() {

        // Uses the bundled small icon unless a non-zero icon id is stored; the bounds and
        // placeholder follow the same rules as the large icon style.
        Drawable drawable = mButtonIconId != 0 ? getResources().getDrawable(mButtonIconId) :
                getResources().getDrawable(R.drawable.teno_button_icon_small);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        LPTenoImageSpan span = new LPTenoImageSpan(drawable, 0,
                getSize(R.dimen.h_spacing_xxs));
        SpannableString spannableString = new SpannableString(" " + getText());
        spannableString.setSpan(span, 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);

        setNormalBackgroundColor(mNormalBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand") : mNormalBackgroundColor);
        setPressedBackgroundColor(mPressedBackgroundColor == 0
                ? ColorBrandUtil.getBaseThemeColor(getContext(), "color_fill_primary_press_brand") : mPressedBackgroundColor);
        setMinWidth(getSize(R.dimen.h_spacing_lg));
        // The horizontal padding is h_spacing_md, narrower than the h_spacing_lg used by the other
        // small styles, which leaves room for the icon.
        setPadding(getSize(R.dimen.h_spacing_md), 0, getSize(R.dimen.h_spacing_md), 0);
        setStateStrokeWidth(0, 0, 0);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(R.dimen.font_size_caption_md));
        if (mNormalTextColor == mDefaultNormalTextColor) {
            int color = getColor(R.color.color_text_default_inverse);
            setStateTextColor(color, color, mUnableTextColor);
        } else {
            setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        }
    }

    /**
     * 自定义
     */
    private final void setCustom() {
        // Each pressed or disabled value still at 0 copies the normal value. A caller who sets
        // only the normal colors and stroke therefore gets a button that looks the same in every
        // state.
        if (mPressedBackgroundColor == 0) {
            mPressedBackgroundColor = mNormalBackgroundColor;
        }
        if (mUnableBackgroundColor == 0) {
            mUnableBackgroundColor = mNormalBackgroundColor;
        }
        if (mPressedTextColor == 0) {
            mPressedTextColor = mNormalTextColor;
        }
        if (mUnableTextColor == 0) {
            mUnableTextColor = mNormalTextColor;
        }
        if (mPressedStrokeColor == 0) {
            mPressedStrokeColor = mNormalStrokeColor;
        }
        if (mUnableStrokeColor == 0) {
            mUnableStrokeColor = mNormalStrokeColor;
        }
        if (mPressedStrokeWidth == 0) {
            mPressedStrokeWidth = mNormalStrokeWidth;
        }
        if (mUnableStrokeWidth == 0) {
            mUnableStrokeWidth = mNormalStrokeWidth;
        }
        // Unlike the preset icon styles, this one adds an icon only when an id is set, with a
        // fixed 3dp gap converted by dp2px.
        if (mButtonIconId != 0) {
            Drawable drawable = getResources().getDrawable(mButtonIconId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            LPTenoImageSpan span = new LPTenoImageSpan(drawable, 0, dp2px(getContext(), 3f));
            SpannableString spannableString = new SpannableString(" " + getText());
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
        // The state setters run after the fallbacks, so each state receives either its own value
        // or the copied normal value.
        setStateTextColor(mNormalTextColor, mPressedTextColor, mUnableTextColor);
        setStateBackgroundColor(mNormalBackgroundColor, mPressedBackgroundColor, mUnableBackgroundColor);
        setStateStrokeWidth(mNormalStrokeWidth, mPressedStrokeWidth, mUnableStrokeWidth);
        setStateStrokeColor(mNormalStrokeColor, mPressedStrokeColor, mUnableStrokeColor);
    }

    /**
     * 设置按钮样式
     *
     * @param mType
     */
    private void setStyle(int mType) {
        // Stored here as well as in switchStyle, because the constructor reaches setStyle only
        // through init and onMeasure needs the code.
        mCurStyle = mType;
        // Every code, including unknown ones, sets the base round flag and centers the text.
        mRound = true;
        setGravity(Gravity.CENTER);
        // Codes 4 and 10 are the disabled styles and force the view off. All other codes pass the
        // current isEnabled() value back, so applying a style never turns a disabled view on.
        if (4 == mType ||
                10 == mType) {
            super.setEnabled(false);
        } else {
            super.setEnabled(isEnabled());
        }
        // Codes outside 1–13 fall through with no styling beyond the lines above.
        switch (mType) {
            // 主要按钮 大号
            case 1:
                setLargePrimary();
                break;
            // 次要按钮 大号
            case 2:
                setLargeSecondary();
                break;
            // 辅助按钮 大号
            case 3:
                setLargeTertiary();
                break;
            // 禁止按钮 大号
            case 4:
                setLargeDisable();
                break;
            // 幽灵按钮 大号
            case 5:
                setLargeGhost();
                break;
            // 带Icon的主要按钮 大号
            case 6:
                setLargeIcon();
                break;
            // 主要按钮 小号
            case 7:
                setSmallPrimary();
                break;
            // 次要按钮 小号
            case 8:
                setSmallSecondary();
                break;
            // 辅助按钮 小号
            case 9:
                setSmallTertiary();
                break;
            // 禁止按钮 小号
            case 10:
                setSmallDisable();
                break;
            // 幽灵按钮 小号
            case 11:
                setSmallGhost();
                break;
            // 带Icon的主要按钮 小号
            case 12:
                setSmallIcon();
                break;
            // 自定义
            case 13:
                setCustom();
                break;
        }
        // postInvalidate queues a redraw once the state setters have changed the appearance, and
        // it can be called from any thread.
        postInvalidate();
    }

    private final int getColor(int id) {
        // Resolves the color resource to a packed ARGB int without applying a theme.
        return getContext().getResources().getColor(id);
    }

    private final int getSize(int id) {
        // getDimensionPixelSize converts the dimension to whole pixels and never returns 0 for a
        // non-zero size; every size in this class goes through it.
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public final int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 3dp at density
        // 2.0 gives 6.5, which becomes 6, and at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes
        // 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
