/*
 * Builds a title bar with left, middle and right slots on top of BaseTitleBar by filling the
 * leftRootView, middleRootView and rightRootView fields it inherits. The constructors end in init,
 * which reads the XML attributes and chooses for each slot between an inflated layout, a TextView
 * or an ImageView. The public setters later update a slot's view in place, or swap in a new view
 * through the base class setters when the current view is of the other type. The getters return a
 * slot's view only when it has the requested type. Margins come from
 * onDefaultTitleBarStructureConfig.
 */
package com.calrero.core.ui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.calrero.td.base.R;
import com.calrero.widget.titlebar.BaseTitleBar;

public class LPTitleBar extends BaseTitleBar {
    private static final String TAG = LPTitleBar.class.getSimpleName();


    //左侧默认图片
    private static final int LEFT_DEFAULT_DRAWABLE = R.drawable.icon_title_bar_back_black;
    //默认文字的颜色
    private static final int LEFT_DEFAULT_TEXT_COLOR = R.color.color_neutrals_333333;

    /**
     * The middle and right text default to the same neutral color resource as the left text.
     */
    private static final int MIDDLE_DEFAULT_TEXT_COLOR = R.color.color_neutrals_333333;

    private static final int RIGHT_DEFAULT_TEXT_COLOR = R.color.color_neutrals_333333;


    public LPTitleBar(Context context) {
        this(context, null);
    }

    public LPTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs only after the base constructor has returned, so the slot fields are assigned
        // here after the base setup.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // The array is recycled at the end of this method, so every slot reads all of its
        // attributes before then.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LPTitleBar);
        // A default of 0 stands for no layout given, which is why the checks below test for a
        // value greater than 0.
        int leftLayout = array.getResourceId(R.styleable.LPTitleBar_leftViewLayout, 0);
        // Falling back to the back-arrow drawable means the left slot always gets some view, even
        // when no attributes are set.
        int leftImageResource = array.getResourceId(R.styleable.LPTitleBar_leftImageResource, LEFT_DEFAULT_DRAWABLE);
        String leftText = array.getString(R.styleable.LPTitleBar_leftText);
        // Order for the left slot: an inflated layout wins, then non-empty text, then the image.
        if (leftLayout > 0) {
            //优先级最高的
            leftRootView = inflateView(leftLayout, this);
        } else {
            // Missing or empty text leads to the image branch, which always has a drawable thanks
            // to the default above.
            if (!TextUtils.isEmpty(leftText)) {
                leftRootView = new TextView(getContext());
                @ColorInt
                int leftTextColor = array.getColor(R.styleable.LPTitleBar_leftTextColor, getResources().getColor(LEFT_DEFAULT_TEXT_COLOR));
                // When the attribute is absent, the size defaults to 15 sp.
                float leftTextSize = array.getDimension(R.styleable.LPTitleBar_leftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
                ((TextView) leftRootView).setText(leftText);
                ((TextView) leftRootView).setSingleLine(true);
                ((TextView) leftRootView).setEllipsize(TextUtils.TruncateAt.END);
                ((TextView) leftRootView).setTextColor(leftTextColor);
                ((TextView) leftRootView).setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
            } else {
                leftRootView = new ImageView(getContext());
                ((ImageView) leftRootView).setImageResource(leftImageResource);
            }
        }

        // Unlike the left image, the middle image has no default drawable, so 0 means no image.
        int middleLayout = array.getResourceId(R.styleable.LPTitleBar_middleViewLayout, 0);
        int middleImageResource = array.getResourceId(R.styleable.LPTitleBar_middleImageResource, 0);
        String middleText = array.getString(R.styleable.LPTitleBar_middleText);
        if (middleLayout > 0) {
            //优先级最高的
            middleRootView = inflateView(middleLayout, this);
        } else {
            // The middle order differs from the sides: an image beats text, and a TextView is
            // built even when middleText is null, so the middle slot is always filled.
            if (middleImageResource > 0) {
                middleRootView = new ImageView(getContext());
                ((ImageView) middleRootView).setImageResource(middleImageResource);
            } else {
                @ColorInt
                int textColor = array.getColor(R.styleable.LPTitleBar_middleTextColor, getResources().getColor(MIDDLE_DEFAULT_TEXT_COLOR));
                // getDimension returns pixels. The 17 sp default is converted the same way, so
                // where 1 sp equals 3 px it becomes 51 px.
                float textSize = array.getDimension(R.styleable.LPTitleBar_middleTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
                // onDefaultTextView applies the size as sp, so the next line sets it again in px.
                // Otherwise 51 px would be read as 51 sp.
                middleRootView = onDefaultTextView(textColor, textSize);
                ((TextView) middleRootView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((TextView) middleRootView).setText(middleText);
                ((TextView) middleRootView).setTypeface(((TextView) middleRootView).getTypeface(), Typeface.BOLD);
            }
        }

        int rightViewLayout = array.getResourceId(R.styleable.LPTitleBar_rightViewLayout, 0);
        int rightImgResource = array.getResourceId(R.styleable.LPTitleBar_rightImageResource, 0);
        String rightText = array.getString(R.styleable.LPTitleBar_rightText);
        if (rightViewLayout > 0) {
            //优先级最高的
            rightRootView = inflateView(rightViewLayout, this);
        } else {
            // Right slot order: layout, then text, then image. With none of the three,
            // rightRootView is not assigned here and keeps whatever value the base class holds.
            if (!TextUtils.isEmpty(rightText)) {
                rightRootView = new TextView(getContext());
                @ColorInt
                int rightTextColor = array.getColor(R.styleable.LPTitleBar_rightTextColor, getResources().getColor(RIGHT_DEFAULT_TEXT_COLOR));
                float rightTextSize = array.getDimension(R.styleable.LPTitleBar_rightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
                ((TextView) rightRootView).setText(rightText);
                ((TextView) rightRootView).setSingleLine(true);
                ((TextView) rightRootView).setEllipsize(TextUtils.TruncateAt.END);
                ((TextView) rightRootView).setTextColor(rightTextColor);
                ((TextView) rightRootView).setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            } else if (rightImgResource > 0) {
                rightRootView = new ImageView(getContext());
                ((ImageView) rightRootView).setImageResource(rightImgResource);
            }
        }

        // Frees the TypedArray. No attribute may be read from the array after this call.
        array.recycle();
    }

    @Override
    protected OnTitleBarStructureConfig onDefaultTitleBarStructureConfig() {
        // The margins are given in dp, converted with dp2px and truncated to int. For example, 16
        // dp at density 2 gives 32 px.
        return new OnTitleBarStructureConfig()
                .setLeftRootViewLeftMargin((int) dp2px(16))
                .setLeftRootViewMaxWidth(0)
                .setMiddleRootViewLeftMargin((int) dp2px(15))
                .setMiddleRootViewRightMargin((int) dp2px(15))
                .setRightRootViewRightMargin((int) dp2px(18))
                .setRightRootViewMaxWidth(0);
    }

    @Override
    protected void onUIException(UIException e) {
        // Title bar exceptions are only logged at info level and are not rethrown.
        Log.i(TAG, "异常咯：" + e.getMessage());
    }

    /**
     * 设置左侧文字
     *
     */
    public void setLeftText(CharSequence leftText) {
        // Null becomes an empty string, so clearing the text keeps a TextView in the slot.
        if (leftText == null) {
            leftText = "";
        }
        // This also replaces an ImageView or an inflated layout whose root isn't a TextView. That
        // view is dropped in favour of a default one.
        if (!(leftRootView instanceof TextView)) {
            // The new view gets the default color and 15 sp. Any text color or size from XML
            // attributes is not applied again.
            TextView tvLeftRootView = onDefaultTextView(getResources().getColor(LEFT_DEFAULT_TEXT_COLOR), 15);
            tvLeftRootView.setText(leftText);
            setLeftRootView(tvLeftRootView);
        } else {
            ((TextView) leftRootView).setText(leftText);
        }
    }

    /**
     * 设置左侧图片
     *
     */
    public void setLeftImageResource(@DrawableRes int resid) {
        // A TextView or custom layout in the slot is replaced by a fresh CENTER_INSIDE ImageView.
        // An existing ImageView only has its drawable swapped.
        if (!(leftRootView instanceof ImageView)) {
            ImageView imgLeftRootView = onDefaultImageView();
            imgLeftRootView.setImageResource(resid);
            setLeftRootView(imgLeftRootView);
        } else {
            ((ImageView) leftRootView).setImageResource(resid);
        }
    }

    /**
     * 设置中间文字
     *
     */
    public void setMiddleText(CharSequence middleText) {
        if (middleText == null) {
            middleText = "";
        }
        // A replacement middle view is built without the bold typeface that init gives the middle
        // TextView.
        if (!(middleRootView instanceof TextView)) {
            TextView tvMiddleRootView = onDefaultTextView(getResources().getColor(MIDDLE_DEFAULT_TEXT_COLOR), 17);
            tvMiddleRootView.setText(middleText);
            setMiddleRootView(tvMiddleRootView);
        } else {
            ((TextView) middleRootView).setText(middleText);
        }
    }

    /**
     * 设置中间图片
     *
     */
    public void setMiddleImageResource(@DrawableRes int resid) {
        // Same swap-or-update rule as the left image, applied to the middle slot.
        if (!(middleRootView instanceof ImageView)) {
            ImageView imgMiddleRootView = onDefaultImageView();
            imgMiddleRootView.setImageResource(resid);
            setMiddleRootView(imgMiddleRootView);
        } else {
            ((ImageView) middleRootView).setImageResource(resid);
        }
    }

    /**
     * 设置右侧文字
     *
     */
    public void setRightText(CharSequence rightText) {
        if (rightText == null) {
            rightText = "";
        }
        // Same rule as setLeftText. The replacement view is 15 sp with the default right color.
        if (!(rightRootView instanceof TextView)) {
            TextView tvRightRootView = onDefaultTextView(getResources().getColor(RIGHT_DEFAULT_TEXT_COLOR), 15);
            tvRightRootView.setText(rightText);
            setRightRootView(tvRightRootView);
        } else {
            ((TextView) rightRootView).setText(rightText);
        }
    }

    /**
     * 设置右侧图片
     *
     */
    public void setRightImageResource(@DrawableRes int resId) {
        // Same swap-or-update rule as the other image setters, applied to the right slot.
        if (!(rightRootView instanceof ImageView)) {
            ImageView imgRightRootView = onDefaultImageView();
            imgRightRootView.setImageResource(resId);
            setRightRootView(imgRightRootView);
        } else {
            ((ImageView) rightRootView).setImageResource(resId);
        }
    }

    /**
     * 生成一个默认的TextView
     *
     */
    private TextView onDefaultTextView(@ColorInt int textColor, float textSize) {
        TextView tvRootView = new TextView(getContext());
        tvRootView.setSingleLine(true);
        tvRootView.setEllipsize(TextUtils.TruncateAt.END);
        tvRootView.setTextColor(textColor);
        // The single-argument setTextSize reads the value as sp. The setters pass 15 or 17
        // directly, while init passes pixels and then corrects the unit.
        tvRootView.setTextSize(textSize);
        return tvRootView;
    }

    /**
     * 生成一个默认的ImageView
     *
     */
    private ImageView onDefaultImageView() {
        ImageView ivRootView = new ImageView(getContext());
        // CENTER_INSIDE scales a drawable down to fit but never enlarges it.
        ivRootView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return ivRootView;
    }

    /**
     * Each getter returns null when its slot holds the other type or is empty. An inflated layout
     * is returned only if its root is an instance of the requested class.
     */
    public TextView getLeftTextView() {
        if (leftRootView instanceof TextView) {
            return (TextView) leftRootView;
        } else {
            return null;
        }
    }

    public ImageView getLeftImageView() {
        if (leftRootView instanceof ImageView) {
            return (ImageView) leftRootView;
        } else {
            return null;
        }
    }

    public TextView getMiddleTextView() {
        if (middleRootView instanceof TextView) {
            return (TextView) middleRootView;
        } else {
            return null;
        }
    }

    public ImageView getMiddleImageView() {
        if (middleRootView instanceof ImageView) {
            return (ImageView) middleRootView;
        } else {
            return null;
        }
    }

    public TextView getRightTextView() {
        if (rightRootView instanceof TextView) {
            return (TextView) rightRootView;
        } else {
            return null;
        }
    }

    public ImageView getRightImageView() {
        if (rightRootView instanceof ImageView) {
            return (ImageView) rightRootView;
        } else {
            return null;
        }
    }

}
