/*
 * Function tag with a fixed height and side padding whose style comes from an XML type and an
 * optional icon resource. initData sets size and text size and creates a GradientDrawable; init
 * then reads the type and icon, and setTypeContent applies one of the default, pressed, disabled,
 * icon-before or icon-after looks. Background colors set from outside are redirected into the
 * shared GradientDrawable.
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

public class LPTenoFunctionTagTextview extends LPTenoBaseTagTextView {
	private int icon;
	private GradientDrawable gradientDrawable;

	public LPTenoFunctionTagTextview(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LPTenoFunctionTagTextview(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initData() {
		// Only the height is fixed here; unlike the other tag views, no width is set.
		setHeight((int) getResources().getDimensionPixelSize(R.dimen.tag_function_height));
		setPadding((int) getResources().getDimensionPixelSize(R.dimen.tag_function_padding_left), 0,
				(int) getResources().getDimensionPixelSize(R.dimen.tag_function_padding_right), 0);
		setGravity(Gravity.CENTER);
		gradientDrawable = new GradientDrawable();

		// Text color is not set in initData, so a type outside 1 to 5 keeps the inherited text
		// color.
		float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.font_size_icontext);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		this.init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LPTenoFunctionTagTextview);
		int type = ta.getInt(R.styleable.LPTenoFunctionTagTextview_LPTenoFunctionType, 1);
		// -1 marks an absent icon attribute, and both icon styles check for it.
		icon = ta.getResourceId(R.styleable.LPTenoFunctionTagTextview_functionIcon, -1);
		setTypeContent(type);
		ta.recycle();

	}

	private void setTypeContent(int type) {
		switch (type) {
			case 1:
				showFunctionDefault();
				break;
			case 2:
				showFunctionPress();
				break;
			case 3:
				showFunctionDisabled();
				break;
			case 4:
				showFunctionIconPrefix(icon);
				break;
			case 5:
				showFunctionIconExtra(icon);
				break;
		}
	}

	/**
	 * 功能标签前有图标风格
	 */
	private void showFunctionIconPrefix(int icon) {
		// Without an icon this returns before showFunctionDefault, so types 4 and 5 keep only
		// initData's settings, with no background or text color applied.
		if (icon == -1) {
			return;
		}
		Drawable drawable = getResources().getDrawable(icon);
		// 这一步必须要做,否则不会显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		setCompoundDrawables(drawable, null, null, null);
		showFunctionDefault();
	}

	/**
	 * 功能标签后有图标风格
	 */
	private void showFunctionIconExtra(int icon) {
		if (icon == -1) {
			return;
		}
		Drawable drawable = getResources().getDrawable(icon);
		// 这一步必须要做,否则不会显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Places the icon in the right slot; otherwise identical to showFunctionIconPrefix.
		setCompoundDrawables(null, null, drawable, null);
		showFunctionDefault();
	}

	/**
	 * 功能标签无图标的风格
	 */
	private void showFunctionDefault() {
		setTextColor(getContext().getResources().getColor(R.color.greyblue_14));
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_grey_6);
		// setBackground is called directly, so the empty setBackgroundResource override below does
		// not block these internal styles.
		setBackground(drawable);
	}

	// 背景资源由标签样式决定，外部设置被忽略
	@Override
	public void setBackgroundResource(final int resid) {

	}

	@Override
	public void setBackgroundColor(final int color) {
		// Changes the shared drawable instead of the view background, so the color shows only
		// while the pressed style's GradientDrawable is the background; showFunctionPress resets
		// the color when it runs.
		gradientDrawable.setColor(color);
	}

	/**
	 * 功能标签点中风格
	 */
	private void showFunctionPress() {
		// Same brand styling as the filter tag's pressed look, but with radius_xs corners.
		setTextColor(ColorBrandUtil.getBaseThemeColor(getContext(), "color_text_brand"));
		gradientDrawable.setColor(ColorBrandUtil.getBaseThemeColor(getContext(), "color_opacity_primary_brand"));
		gradientDrawable.setCornerRadius(FontUtil.getSize(mContext,R.dimen.radius_xs));
		gradientDrawable.setStroke(FontUtil.getSize(mContext,R.dimen.border_width_sm), ColorBrandUtil.getBaseThemeColor(getContext(), "color_global_primary_brand"));
		setBackgroundDrawable(gradientDrawable);
	}

	/**
	 * 功能标签禁用风格
	 */
	private void showFunctionDisabled() {
		setTextColor(getContext().getResources().getColor(R.color.greyblue_7));
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.teno_shape_corner_grey_6);
		setBackground(drawable);
	}

}
