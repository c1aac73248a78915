/*
 * Lays out a horizontal row of text items separated by small image markers. Styling comes from XML
 * attributes read once in init. renderUI rebuilds every child from a list, adding one inflated
 * item per entry.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class RecruitTextImageMarkerLayout extends LinearLayout {

    private int textSize;

    private int textColor;

    private int textImgGap;

    private int gapImage;

    private int imageWidth;

    private int imageHeight;


    public RecruitTextImageMarkerLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public RecruitTextImageMarkerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RecruitTextImageMarkerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * When attrs set none of these values, the defaults apply: 12 dp text, color 0xFF617185, 8 dp
     * gaps on each side of the marker, and a 5 x 8 dp marker.
     */
    private void init(AttributeSet attrs, int defStyle) {
        setOrientation(HORIZONTAL);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RecruitTextImageMarkerLayout, defStyle, 0);


        textSize = a.getDimensionPixelSize(R.styleable.RecruitTextImageMarkerLayout_recruit_image_text_size, SizeUtils.dp2px(12));
        textColor = a.getColor(R.styleable.RecruitTextImageMarkerLayout_recruit_image_text_color, 0xFF617185);
        textImgGap = a.getDimensionPixelSize(R.styleable.RecruitTextImageMarkerLayout_recruit_image_text_img_gap, SizeUtils.dp2px(8));
        gapImage = a.getResourceId(R.styleable.RecruitTextImageMarkerLayout_recruit_image_img, R.drawable.recruit_drawable_text_imag_gap);
        imageWidth = a.getDimensionPixelSize(R.styleable.RecruitTextImageMarkerLayout_recruit_image_img_width, SizeUtils.dp2px(5));
        imageHeight = a.getDimensionPixelSize(R.styleable.RecruitTextImageMarkerLayout_recruit_image_img_height, SizeUtils.dp2px(8));
        // The array is recycled once read. The values are copied into fields, so nothing reads the
        // array afterwards.
        a.recycle();
    }

    public <T extends CharSequence> void renderUI(List<T> textArray) {
        // Old items are removed first, so an empty or null list leaves the row empty instead of
        // showing stale items.
        removeAllViews();
        if (ListUtils.isEmpty(textArray)) return;

        // Only the last item hides its marker. For example, three entries show markers after the
        // first two only.
        int maxSizePosition = textArray.size() - 1;

        for (int i = 0; i < textArray.size(); i++) {
            View renderView = createItemView(textArray.get(i), maxSizePosition == i);
            addView(renderView);
        }
    }

    private View createItemView(CharSequence text, boolean last) {
        // The item is inflated with this row as its parent but not attached. It gets LinearLayout
        // params from this row and is added once by renderUI.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.recruit_layout_text_image_marker, this, false);
        TextView tvText = (TextView) itemView.findViewById(R.id.tvText);
        tvText.setText(text);
        // textSize is already in pixels from getDimensionPixelSize, so PX avoids scaling it a
        // second time.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvText.setTextColor(textColor);
        ImageView ivGap = (ImageView) itemView.findViewById(R.id.ivGap);
        LayoutParams p = new LayoutParams(imageWidth, imageHeight);
        p.leftMargin = textImgGap;
        p.rightMargin = textImgGap;
        ivGap.setLayoutParams(p);
        // GONE also drops the marker's margins, so the last item has no trailing gap.
        ivGap.setVisibility(last ? GONE : VISIBLE);
        ivGap.setImageResource(gapImage);
        return itemView;
    }

}
