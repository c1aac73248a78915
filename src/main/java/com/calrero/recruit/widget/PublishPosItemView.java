/*
 * A settings-style row built entirely in code: a title on the left, an arrow on the right, and a
 * single-line, right-aligned content text between them, with an optional 1px divider along the
 * bottom. Each constructor sets titleColor and hasDivider before initView, which reads them once
 * to style the title and to decide whether the divider is added. setItemView then fills in or
 * hides the parts. The child views are public fields, so callers can also change them directly.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.swift.util.DimensionPixelUtils;

public class PublishPosItemView extends RelativeLayout {

    public Context mContext;
    public TextView titleTv;
    public TextView contentTv;
    public ImageView arrowImg;
    public View line;
    private int titleColor;
    private boolean hasDivider;

    /**
     * No attributes are read here, so titleColor takes the default colour and hasDivider stays false.
     */
    public PublishPosItemView(Context context) {
        super(context);
        mContext = context;
        titleColor = getResources().getColor(R.color.color_neutrals_999999);
        initView();
    }

    public PublishPosItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PublishPosItemView);
        titleColor = typedArray.getColor(R.styleable.PublishPosItemView_title_color, getResources().getColor(R.color.color_neutrals_999999));
        // From XML the divider defaults to on, unlike the one-argument constructor, where it stays
        // off.
        hasDivider = typedArray.getBoolean(R.styleable.PublishPosItemView_has_divier_line, true);
        typedArray.recycle();
        initView();
    }

    /**
     * A null title hides the title, and content is hidden only when both content and hint are
     * null. arrowVisible above zero is used as a drawable resource for the arrow; below zero makes
     * it INVISIBLE, so it still holds its space and the content still ends left of it; zero keeps
     * the default arrow. Nothing here sets a part back to VISIBLE, so a part hidden once stays
     * hidden on later calls.
     */
    public void setItemView(String title, String content, String hint, int arrowVisible) {
        if (title != null) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(GONE);
        }
        if (content != null || hint != null) {
            if (content != null)
                contentTv.setText(content);

            if (hint != null)
                contentTv.setHint(hint);

        } else {
            contentTv.setVisibility(GONE);
        }
        if (arrowVisible > 0) {
            arrowImg.setImageResource(arrowVisible);
        } else if (arrowVisible < 0) {
            arrowImg.setVisibility(INVISIBLE);
        }
    }


    private void initView() {
        int titleNormalTextSize = DimensionPixelUtils.toNormal(mContext, 0, 15);
        int contentNormalPadding = DimensionPixelUtils.toNormal(mContext, 1, 10);

        //标题
        titleTv = new TextView(mContext);
        // Ids 1, 2 and 3 act as RelativeLayout anchors: the content is placed RIGHT_OF id 1 and
        // LEFT_OF id 2, so changing them breaks the content's placement. setTextSize(float) reads
        // its value as sp.
        titleTv.setId(1);
        titleTv.setTextColor(titleColor);
        titleTv.setTextSize(titleNormalTextSize);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(ALIGN_PARENT_LEFT);
        titleLayoutParams.addRule(CENTER_VERTICAL);
        titleLayoutParams.leftMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        titleTv.setLayoutParams(titleLayoutParams);
        addView(titleTv);
        //箭头
        arrowImg = new ImageView(mContext);
        arrowImg.setId(2);
        arrowImg.setImageResource(R.drawable.right_arrow_with_no_alpha_gray);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        imageLayoutParams.addRule(CENTER_VERTICAL);
        imageLayoutParams.rightMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        arrowImg.setLayoutParams(imageLayoutParams);
        addView(arrowImg);
        //内容
        contentTv = new TextView(mContext);
        // Single line with end ellipsis, so long values are cut off before they reach the arrow,
        // and short ones sit against it.
        contentTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        contentTv.setId(3);
        contentTv.setTextColor(Color.parseColor("#000000"));
        contentTv.setTextSize(titleNormalTextSize);
        contentTv.setSingleLine();
        contentTv.setHintTextColor(Color.parseColor("#999999"));
        contentTv.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams contentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        contentLayoutParams.addRule(RelativeLayout.LEFT_OF, 2);
        contentLayoutParams.addRule(CENTER_VERTICAL);
        contentLayoutParams.rightMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        contentLayoutParams.leftMargin = contentNormalPadding;
        contentTv.setLayoutParams(contentLayoutParams);
        addView(contentTv);

        //分割线
        line = new FrameLayout(mContext);
        if (hasDivider) {
            line.setBackgroundResource(R.color.divide_base);
            // Height is 1 raw pixel, not a dp value; the bottom edge is full width apart from the
            // left inset.
            RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            lineLayoutParams.leftMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
            line.setLayoutParams(lineLayoutParams);
            addView(line);
        } else {
            line.setVisibility(GONE);
        }
    }
}
