/*
 * Measures an image view so that when one side has an exact size, the other side follows the
 * bitmap's aspect ratio plus padding. When the width is exact it wins, even if the height is also
 * exact. When neither side is exact, or the drawable is not a BitmapDrawable with a bitmap, the
 * specs pass to the normal measuring unchanged. Drawing lets the base class draw first, then
 * stretches the whole bitmap over the padded clip area.
 */
package com.calrero.recruit.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Sizes itself to the bitmap's aspect ratio along the exactly measured side.
 */
public class AdapterImageView extends AppCompatImageView {
    public AdapterImageView(Context context) {
        super(context);
    }

    public AdapterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, with an exact width of 300, left and right padding of 10, no top or bottom
     * padding and a 560x280 bitmap, the height is (280/560)*280 = 140.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            if (bitmap == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int w;
            int h;
            int mode;
            mode = MeasureSpec.getMode(widthMeasureSpec);
            if (MeasureSpec.EXACTLY == mode) {
                w = MeasureSpec.getSize(widthMeasureSpec);

                // Float division keeps the fraction, and the int cast then truncates toward zero
                // before the padding is added back.
                h = (int) (((float) (w - getPaddingLeft() - getPaddingRight())
                        / bitmap.getWidth()) * bitmap.getHeight()) +
                        getPaddingTop() + getPaddingBottom();

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            } else {
                // The height path runs only when the width is not exact, and it computes the width
                // the same way from the bitmap's height.
                mode = MeasureSpec.getMode(heightMeasureSpec);
                if (MeasureSpec.EXACTLY == mode) {
                    h = MeasureSpec.getSize(heightMeasureSpec);
                    w = (int) (((float) (h - getPaddingTop() - getPaddingBottom())
                            / bitmap.getHeight()) * bitmap.getWidth()) +
                            getPaddingLeft() + getPaddingRight();

                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                }
            }
        }
        // Both specs are now EXACTLY when one side was exact, so the base measure takes those
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class draws the drawable by its scale type, and the bitmap is then drawn again
        // on top, stretched to fill the padded area without keeping its ratio.
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bmp = bd.getBitmap();
            if (bmp == null) {
                return;
            }
            Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            // Canvas.getClipBounds returns a new Rect, so shrinking it by the padding does not
            // change the canvas clip.
            Rect r = canvas.getClipBounds();
            r.left += getPaddingLeft();
            r.top += getPaddingTop();
            r.right -= getPaddingRight();
            r.bottom -= getPaddingBottom();
            canvas.drawBitmap(bmp, rect, r, new Paint());
        }
    }
}
