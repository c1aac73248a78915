/*
 * Builds a horizontal title row in code: a 4 by 20 dp orange bar followed by a text view. Optional
 * XML attributes then set the text, size, color, a right-side drawable and fake bold. initView
 * must run before the attributes are read, because each attribute is applied to mTitleView. The
 * public setters later change that same view.
 */
package com.calrero.apply.activity.company;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;

/**
 * 公司基本信息title layout
 */
public class CompanyTitleLayout extends LinearLayout {
    private TextView mTitleView;
    private String mTitle;
    /**
     * Top padding in raw pixels, not dp.
     */
    private int margins = 30;

    public CompanyTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompanyTitleLayout, 0, 0);
        // Reads the styleable's first attribute by raw index and uses it as the title; empty or
        // missing keeps the view blank.
        mTitle = a.getString(0);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        // The default of -1 and the check for a value above zero mean that an unset or zero size
        // keeps the 16sp default.
        float titleSize = a.getDimension(R.styleable.CompanyTitleLayout_companytitleSize, -1);
        if (titleSize > 0) {
            // getDimension returns pixels
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        int titleColor = a.getColor(R.styleable.CompanyTitleLayout_companytitleColor, -1);
        // hasValue is needed because -1 is a real color (opaque white), so the default value alone
        // cannot show that the attribute is missing.
        if (a.hasValue(R.styleable.CompanyTitleLayout_companytitleColor)) {
            mTitleView.setTextColor(titleColor);
        }
        int drawableRes = a.getResourceId(R.styleable.CompanyTitleLayout_companytitleDrawable, -1);
        // Resource ids are positive, so the default of -1 marks the attribute as absent.
        if (drawableRes > 0) {
            Drawable drawable = getResources().getDrawable(drawableRes);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set to its
            // intrinsic size first or nothing is drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTitleView.setCompoundDrawables(null, null, drawable, null);
            // Gap in raw pixels between the text and the drawable.
            mTitleView.setCompoundDrawablePadding(6);
        }
        boolean isTitleBold = a.getBoolean(R.styleable.CompanyTitleLayout_companytitlebold, false);
        if (isTitleBold) {
            setFakeBoldText();
        }
        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        a.recycle();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, margins, 0, 0);
        Resources resources = getResources();

        setOrientation(LinearLayout.HORIZONTAL);
        View leftRect = new View(getContext());
        // The int cast truncates. At density 2.0, for example, the bar is 8 px wide and 40 px
        // tall.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams((int) dp2px(4), (int) dp2px(20));
        leftRect.setBackgroundResource(R.color.orange2);
        leftRect.setLayoutParams(lps);
        addView(leftRect);
        /* title */
        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setTextColor(resources.getColor(R.color.text_333));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 9 dp gap between the bar and the title text.
        textLp.setMargins((int) dp2px(9), 0, 0, 0);
        textLp.gravity = Gravity.CENTER_VERTICAL;
        mTitleView.setLayoutParams(textLp);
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

    public void setTitleSize(int size) {
        if (mTitleView != null) {
            // TextView.setTextSize with a single value treats it as sp, so this differs from the
            // pixel size applied from XML.
            mTitleView.setTextSize(size);
        }
    }

    public void setFakeBoldText() {
        if (mTitleView != null) {
            // setFlags replaces the paint's whole flag set, so anti-aliasing is switched back on
            // right after.
            mTitleView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            mTitleView.getPaint().setAntiAlias(true);
        }
    }

    public void setTitleDrawables(int resDrawable) {
        if (mTitleView != null) {
            // Zero or a negative value removes the drawable; the padding is set in both cases.
            if (resDrawable <= 0) {
                mTitleView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(resDrawable);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mTitleView.setCompoundDrawables(null, null, drawable, null);
            }
            mTitleView.setCompoundDrawablePadding(6);
        }
    }

    public float dp2px(float dp) {
        // Scales by screen density. For example, 9 dp at density 3.0 gives 27 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }
}
