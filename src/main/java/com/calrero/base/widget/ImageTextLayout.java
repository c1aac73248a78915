/*
 * Builds a vertical widget with an image centred above a line of text. initView fixes the
 * orientation and gravity and finds the two child views. initAttr then reads the ImageTextLayout
 * XML attributes and passes each one through the same public setters that code can call later.
 * Because those setters use ivLogo and tvText, initAttr relies on initView having run first.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;

/**
 * 上图下文字控件
 */
public class ImageTextLayout extends BaseLinearLayout {
    private ImageView ivLogo;
    private TextView tvText;

    public ImageTextLayout(Context context) {
        this(context, null);
    }

    public ImageTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ImageTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_image_text;
    }

    @Override
    protected void initView() {
        // Vertical orientation with horizontal centring stacks the image over the text and centres
        // both across the width.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvText = (TextView) findViewById(R.id.tvText);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // The values read from here until recycle feed the setters below. recycle must stay last,
        // since the TypedArray must not be used after it.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextLayout, defStyleAttr, 0);
        Drawable topDrawable = attributes.getDrawable(R.styleable.ImageTextLayout_topImage);
        int iWidth = attributes.getDimensionPixelSize(R.styleable.ImageTextLayout_imageWidth, 0);
        int iHeight = attributes.getDimensionPixelSize(R.styleable.ImageTextLayout_imageHeight, 0);
        int iGap = attributes.getDimensionPixelSize(R.styleable.ImageTextLayout_imageTextGap, 0);
        setTopLocalImage(topDrawable);
        // Width and height default to 0 and are applied only when positive, so an unset attribute
        // keeps the size from the layout file.
        if (iWidth > 0) {
            setLogoWidth(iWidth);
        }
        if (iHeight > 0) {
            setLogoHeight(iHeight);
        }
        // The gap is applied unconditionally, so without the attribute the text's top margin
        // becomes 0.
        setImageTextGap(iGap);

        String strBottomText = attributes.getString(R.styleable.ImageTextLayout_bottomText);
        int bottomTextColor = attributes.getColor(R.styleable.ImageTextLayout_bottomTextColor, Color.WHITE);
        // The size is read in pixels with a 14dp fallback and applied through the pixel setter, so
        // it is not scaled a second time.
        int bottomTextSize = attributes.getDimensionPixelSize(R.styleable.ImageTextLayout_bottomTextSize, dp2px(14));
        setBottomText(strBottomText);
        setBottomTextColor(bottomTextColor);
        setBottomTextSizeInPx(bottomTextSize);
        attributes.recycle();
    }

    /**
     * 设置logo图片
     */
    public void setTopLocalImage(Drawable drawable) {
        if (drawable != null) {
            ivLogo.setImageDrawable(drawable);
        }
    }

    public void setTopLocalImage(int resId) {
        ivLogo.setImageResource(resId);
    }

    public void setLogoWidth(int width) {
        LayoutParams params = (LayoutParams) ivLogo.getLayoutParams();
        // If the image has no layout params yet, new WRAP_CONTENT ones are made so that only the
        // width changes. For example, setLogoWidth(48) leaves the height as wrap content.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        ivLogo.setLayoutParams(params);
    }

    public void setLogoHeight(int height) {
        LayoutParams params = (LayoutParams) ivLogo.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        ivLogo.setLayoutParams(params);
    }

    public void setImageTextGap(int imageTextGap) {
        // The gap is the text view's top margin, which is the space between the image above and
        // the text.
        LayoutParams params = (LayoutParams) tvText.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.topMargin = imageTextGap;
        tvText.setLayoutParams(params);
    }

    public void setBottomTextColor(int color) {
        tvText.setTextColor(color);
    }

    public void setBottomTextSize(int textSize) {
        // Uses TextView's default scaled-sp unit, unlike setBottomTextSizeInPx. For example, 14
        // here means 14sp, while 14 in the pixel setter means 14 raw pixels.
        tvText.setTextSize(textSize);
    }

    public void setBottomTextSizeInPx(int textSizeInPx) {
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx);
    }

    public void setBottomText(CharSequence bottomText) {
        tvText.setText(bottomText);
    }
}
