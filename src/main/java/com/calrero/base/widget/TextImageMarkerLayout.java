/*
 * Horizontal row of text labels separated by small divider images. renderUI clears the row and
 * inflates one item per entry: a text followed by a divider whose size, margins and drawable come
 * from attributes read in initAttr. The last item hides its divider, so dividers appear only
 * between labels.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class TextImageMarkerLayout extends BaseLinearLayout {

    private int textSize;
    private int textColor;

    private int textImgGap;
    private int gapImage;
    private int imageWidth;
    private int imageHeight;

    public TextImageMarkerLayout(Context context) {
        this(context, null);
    }

    public TextImageMarkerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImageMarkerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextImageMarkerLayout, defStyleAttr, 0);

        // Read as pixels, with a default of 12sp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.TextImageMarkerLayout_base_text_size,sp2px(12));
        // The default color also acts as a marker in createItemView that switches to a selector
        // color.
        textColor = typedArray.getColor(R.styleable.TextImageMarkerLayout_base_text_color,0xff617185);

        textImgGap = typedArray.getDimensionPixelSize(R.styleable.TextImageMarkerLayout_base_text_img_gap,dp2px(8));
        // Stores a drawable resource id, with a default divider drawable.
        gapImage = typedArray.getResourceId(R.styleable.TextImageMarkerLayout_base_img,R.drawable.base_drawable_text_imag_gap);
        // The divider defaults to 0.5dp wide and 8dp high.
        imageWidth = typedArray.getDimensionPixelSize(R.styleable.TextImageMarkerLayout_base_img_width,dp2px(0.5f));
        imageHeight = typedArray.getDimensionPixelSize(R.styleable.TextImageMarkerLayout_base_img_height,dp2px(8));
        typedArray.recycle();
    }

    public <T extends CharSequence> void renderUI(List<T> dataList){

        this.removeAllViews();

        if(ListUtils.isEmpty(dataList))
            return;

        // Index of the last entry: three entries give 2, and only item 2 hides its divider.
        int size = dataList.size() - 1;

        for (int i = 0; i < dataList.size(); i++) {
            this.addView(createItemView(dataList.get(i),size == i));
        }
    }

    private View createItemView(CharSequence sequence, boolean isGone){

        View itemV = inflater.inflate(R.layout.base_layout_text_image_marker, this, false);

        TextView itemTV = itemV.findViewById(R.id.tvText);
        itemTV.setText(sequence);
        // Uses the pixel unit because textSize is already in pixels; the default sp unit would
        // scale it a second time.
        itemTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A color equal to the default, whether set in XML or not, gets the selector color state
        // list so the labels follow view state. Any other color is applied as a single color.
        if(0xff617185 == textColor)
            itemTV.setTextColor(ContextCompat.getColorStateList(getContext(),R.color.base_position_item_tag_color_selector_v1));
        else
            itemTV.setTextColor(textColor);

        ImageView gapIV = itemV.findViewById(R.id.ivGap);
        LinearLayout.LayoutParams gapImgParams = new LinearLayout.LayoutParams(imageWidth,imageHeight);
        // Margins on both sides put 2 × textImgGap + imageWidth between labels, for example 8dp +
        // 0.5dp + 8dp = 16.5dp.
        gapImgParams.leftMargin = textImgGap;
        gapImgParams.rightMargin = textImgGap;
        gapIV.setLayoutParams(gapImgParams);
        // GONE removes the divider and its margins from the layout.
        gapIV.setVisibility(isGone ? GONE : VISIBLE);
        gapIV.setImageResource(gapImage);

        return itemV;
    }
}
