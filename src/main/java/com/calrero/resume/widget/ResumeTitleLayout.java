/*
 * Horizontal title row. The constructor builds one TextView with a default style, then overrides
 * its text, size, color and right-hand icon from XML attributes. The public setters change the
 * same TextView later, so attribute values are only the starting state.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.resume.R;

/**
 *标题布局
 */
public class ResumeTitleLayout extends LinearLayout {

    private TextView mTitleView;
    /**
     * Top padding in raw pixels, not dp; it is applied once in initView.
     */
    private int margins = 30;
    private String mTitle;

    public ResumeTitleLayout(Context context) {
        this(context, null);
    }

    public ResumeTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before attributes are read, since every attribute branch below writes to
        // mTitleView.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ResumeTitleLayout, 0, 0);
        // An absent or empty title attribute leaves the text unset.
        mTitle = typedArray.getString(0);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX. The -1 default
        // or any non-positive value keeps the 14sp default set in initView.
        float textSize = typedArray.getDimension(R.styleable.ResumeTitleLayout_resumeTitleSize, -1);
        if (textSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 不透明颜色为负值，需按是否设置了该属性判断
        if (typedArray.hasValue(R.styleable.ResumeTitleLayout_resumeTitleColor)) {
            int titleColor = typedArray.getColor(R.styleable.ResumeTitleLayout_resumeTitleColor, -1);
            mTitleView.setTextColor(titleColor);
        }

        int drawable = typedArray.getResourceId(R.styleable.ResumeTitleLayout_resumeTitleDrawable, -1);
        // getResourceId returns the -1 default when the attribute is missing, so only a real
        // resource id attaches the icon.
        if (drawable > 0) {
            Drawable right = getResources().getDrawable(drawable);
            // setCompoundDrawables uses the drawable's current bounds, which start empty, so the
            // intrinsic size is set first; setTitleDrawables follows the same order.
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            mTitleView.setCompoundDrawables(null, null, right, null);
            mTitleView.setCompoundDrawablePadding(6);
        }
        typedArray.recycle();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, margins, 0, 0);
        final Resources resources = getResources();
        setOrientation(LinearLayout.HORIZONTAL);
        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(14);
        mTitleView.setTextColor(resources.getColor(R.color.text_333));
        LayoutParams mViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mViewParams.setMargins((int) dp2px(16), 0, 0, 0);
        mViewParams.gravity = Gravity.CENTER_VERTICAL;
        mTitleView.setLayoutParams(mViewParams);
        addView(mTitleView);


    }

    public void setTitle(SpannableString title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    /**
     * The int is taken in sp, the TextView default unit, unlike the pixel size read from XML.
     */
    public void setTitleSize(int size) {
        if (mTitleView != null) {
            mTitleView.setTextSize(size);
        }
    }

    public void setTitleDrawables(int drawableId) {
        if (mTitleView == null) {
            return;
        }
        // An id of zero or below removes any icon; the 6px padding is applied in both branches.
        if (drawableId <= 0) {
            mTitleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable apzIcon = getResources().getDrawable(drawableId);
            apzIcon.setBounds(0, 0, apzIcon.getIntrinsicWidth(), apzIcon.getIntrinsicHeight());
            mTitleView.setCompoundDrawables(null, null, apzIcon, null);
        }
        mTitleView.setCompoundDrawablePadding(6);
    }

    /**
     * Converts dp to pixels using the display density, e.g. 16dp at density 2.0 gives 32.0 pixels.
     */
    public float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

}
