/*
 * Builds, in code, a centred "add" prompt: a horizontal row holding an add icon, a centre label
 * and a trailing orange label, placed in the middle of this RelativeLayout. The resumeCenterText
 * and showSelect attributes fix the initial label texts once, at construction. Afterwards only the
 * centre label can change, through setCenterText.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.R;

public class ResumeAddLayout extends RelativeLayout {

    /**
     * Trailing orange label. Its text is empty when showSelect is true, and the required-write
     * string when showSelect is false, which is the default.
     */
    private TextView selectText;        // 文字说明
    private TextView centerText;        // 文字说明

    public ResumeAddLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeAddLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values are copied out and the array is recycled before the views are built; initView
        // gets plain arguments, so no TypedArray is held.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ResumeAddLayout, 0, 0);
        String centerTextStr = typedArray.getString(R.styleable.ResumeAddLayout_resumeCenterText);
        boolean showSelect = typedArray.getBoolean(R.styleable.ResumeAddLayout_showSelect, false);
        typedArray.recycle();
        initView(centerTextStr, showSelect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(String centerTextStr, boolean showSelect) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the whole icon-plus-labels row both horizontally and vertically inside this
        // layout.
        layoutParams.addRule(CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.resume_add_icon);
        LinearLayout.LayoutParams imagePrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagePrams.gravity = Gravity.CENTER_VERTICAL;
        // Puts a 10dp gap, converted to pixels, between the icon and the centre label.
        imagePrams.setMargins(0, 0, ResumeUtils.dip2px(getContext(), 10), 0);
        imageView.setLayoutParams(imagePrams);
        linearLayout.addView(imageView);
        centerText = new TextView(getContext());
        LinearLayout.LayoutParams textPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textPrams.gravity = Gravity.CENTER_VERTICAL;
        centerText.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        // The single-argument setTextSize is in sp, so this is 14sp.
        centerText.setTextSize(14);
        // A fixed id lets outside code find the centre label with findViewById.
        centerText.setId(R.id.add_center_text);
        // With no resumeCenterText attribute, the label is left with no text rather than set to
        // null.
        if (!TextUtils.isEmpty(centerTextStr)) {
            centerText.setText(centerTextStr);
        }
        centerText.setLayoutParams(textPrams);
        linearLayout.addView(centerText);
        selectText = new TextView(getContext());
        selectText.setTextColor(getResources().getColor(R.color.color_orange));
        if (showSelect) {
            selectText.setText("");
        } else {
            selectText.setText(getResources().getString(R.string.resume_required_write));
        }
        LinearLayout.LayoutParams textSelPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textSelPrams.gravity = Gravity.CENTER_VERTICAL;
        selectText.setLayoutParams(textSelPrams);
        linearLayout.addView(selectText);
        addView(linearLayout);
    }

    /**
     * Replaces only the centre label; the trailing label keeps whatever was chosen at
     * construction.
     */
    public void setCenterText(String text) {
        centerText.setText(text);
    }
}
