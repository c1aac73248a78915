/*
 * Builds a form row entirely in code inside a RelativeLayout. The title sits at the left edge, a
 * gray arrow at the right edge, and a content text between them, right-aligned on a single line
 * and cut off with an ellipsis at the end. A divider 2 px high runs along the bottom, inset from
 * the left. The title color comes from the title_color attribute, with a neutral color resource as
 * the default. The child views are public fields, so callers set the title, content and hint text
 * on them directly.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrero.apply.R;
import com.calrero.apply.util.DimensionPixelUtils;

public class PublishPosItemView extends RelativeLayout {

    public LPTextView titleTv;
    public LPTextView contentTv;
    public ImageView arrowImg;
    public FrameLayout line;

    public Context mContext;

    private int titleColor;

    public PublishPosItemView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // The attribute array is recycled right after the color is read, before any view is built.
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.PublishPosItemView);

        titleColor = typedArray.getColor(R.styleable.PublishPosItemView_title_color,
                getResources().getColor(R.color.color_neutrals_999999));
        typedArray.recycle();

        initView();


    }
    
    private void initView() {
        // One text size is shared by the title and the content.
        int textSize = DimensionPixelUtils.toNormal(mContext, 0, 15);
        int contentMargin = DimensionPixelUtils.toNormal(mContext, 1, 10);

        titleTv = new LPTextView(mContext);
        // The ids are set before the views are added so the content's RIGHT_OF and LEFT_OF rules
        // can refer to them. Without an id, getId would return NO_ID and the rule would not
        // anchor.
        titleTv.setId(1);
        titleTv.setTextColor(titleColor);
        titleTv.setTextSize(textSize);
        LayoutParams titleTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleTvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTvLayoutParams.leftMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        titleTv.setLayoutParams(titleTvLayoutParams);
        addView(titleTv);

        arrowImg = new ImageView(mContext);
        // The arrow needs its own id because the content text is placed LEFT_OF it.
        arrowImg.setId(2);
        arrowImg.setImageResource(R.drawable.right_arrow_with_no_alpha_gray);
        LayoutParams arrowImgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowImgLayoutParams.rightMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        arrowImg.setLayoutParams(arrowImgLayoutParams);
        addView(arrowImg);

        contentTv = new LPTextView(mContext);
        // Right gravity keeps short content next to the arrow, while the single line with END
        // ellipsis cuts off long content before it runs under the arrow.
        contentTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        contentTv.setId(3);
        contentTv.setTextColor(Color.parseColor("#000000"));
        contentTv.setTextSize(textSize);
        contentTv.setSingleLine();
        // The hint is shown in gray, so an empty value looks different from a filled one in black.
        contentTv.setHintTextColor(Color.parseColor("#999999"));
        contentTv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams contentTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentTvLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleTv.getId());
        contentTvLayoutParams.addRule(RelativeLayout.LEFT_OF, arrowImg.getId());
        contentTvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentTvLayoutParams.rightMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        contentTvLayoutParams.leftMargin = contentMargin;
        contentTv.setLayoutParams(contentTvLayoutParams);
        addView(contentTv);

        line = new FrameLayout(mContext);
        line.setBackgroundResource(R.color.divide_base);
        // The height is 2 raw pixels, not a converted dimension, so it stays the same on every
        // screen density.
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayoutParams.leftMargin = DimensionPixelUtils.toNormal(mContext, 1, 15);
        line.setLayoutParams(lineLayoutParams);
        addView(line);
    }


}
