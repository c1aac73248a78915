/*
 * Image view that draws either its normal image or, once a text is set, a filled circle with that
 * text centred in white. setTextAndColor clears the drawable and switches to text mode.
 * setDefaultHeaderStyle drops the text, so onDraw falls back to the view's own image drawing.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像: 有图时显示图片, 否则显示名字首字 + 性别底色的圆.
 */
public class AvatarImageView extends AppCompatImageView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 恢复为图片头像(清掉文字头像).
     */
    public void setDefaultHeaderStyle() {
        mText = null;
        invalidate();
    }

    /**
     * 文字头像: text 画在 color 的圆上.
     */
    public void setTextAndColor(String text, int color) {
        mText = text;
        mBgPaint.setColor(color);
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the shorter side: a 100x80 view gives centre (50,40) and radius 40.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        // Text size equals the radius, so larger avatars get larger text.
        mTextPaint.setTextSize(radius);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
