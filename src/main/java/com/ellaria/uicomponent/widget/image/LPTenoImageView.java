/*
 * Image view that clips its content to a rounded rectangle, can stroke a border along that
 * outline, and can tile a bitmap across the whole view instead of scaling it. Styled attributes
 * are read once in the constructor into a DisplayOptions object, which holds the radius, the fill
 * flag, the border and a cached clip path. Setters update those options and post an invalidate.
 * onDraw builds the clip path if none is cached, then clips and draws either the tiled bitmap or
 * the normal image. setRadius and size changes clear the cached path, so the next draw rebuilds
 * it.
 */
package com.ellaria.uicomponent.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.analytics.view.AutoTlogImageView;
import com.ellaria.uicomponent.R;

/**
 * 支持圆角、边框以及平铺填充模式的ImageView
 */
public class LPTenoImageView extends AutoTlogImageView {

    /**
     * Has no field initializer, so an instance that getOptions creates while the superclass
     * constructor runs (through setScaleType) is kept, and init reuses it.
     */
    protected DisplayOptions options;

    private Bitmap mDrawableBitmap = null;
    private Paint mDrawablePaint = null;

    public LPTenoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LPTenoImageView);
        int borderWidth = ta.getDimensionPixelSize(R.styleable.LPTenoImageView_border_width, 0);
        int borderColor = ta.getColor(R.styleable.LPTenoImageView_border_color, 0);
        int radius = ta.getDimensionPixelSize(R.styleable.LPTenoImageView_radius, 0);
        boolean isFill = ta.getBoolean(R.styleable.LPTenoImageView_fill_mode, false);
        ta.recycle();

        if (options == null) {
            options = getOptions();
        }
        // A border_width of zero or less sets no border, while radius and fill_mode are always
        // copied into the options.
        if (borderWidth > 0) {
            setBorder(borderColor, borderWidth);
        }
        options.radius = radius;
        options.isFill = isFill;
        // The superclass constructor can set the source drawable before isFill is known, so the
        // drawable is passed through setImageDrawable again to build the tiling bitmap.
        if (isFill && getDrawable() != null) {
            setImageDrawable(getDrawable());
        }
    }

    DisplayOptions getOptions() {
        if (options == null) {
            options = new DisplayOptions();
        }
        return options;
    }

    /**
     * Without an existing border the color passed is 0, which setBorder replaces with the default
     * grey when the width is positive.
     */
    public final void setBorderWidth(int width) {
        if (options.border != null) {
            setBorder(options.border.first, width);
        } else {
            setBorder(0, width);
        }
    }

    /**
     * Has no effect until a border exists, because the width is taken from that border.
     */
    public final void setBorderColor(int color) {
        if (options.border != null) {
            setBorder(color, options.border.second);
        }
    }

    public final void setBorder(int color, int width) {
        // Color 0 with a positive width becomes the color_opacity_primary_grey resource, so a
        // fully transparent border can't be requested here; a width of 0 or less is stored but
        // never drawn.
        if (width > 0 && color == 0) {
            color = getResources().getColor(R.color.color_opacity_primary_grey);
        }

        options.setBorder(color, width);
        this.postInvalidate();
    }

    public final void setRadius(int radius) {
        // The clip path is built once and cached. This reset makes the next draw rebuild it
        // with the new radius and current size.
        options.clipPath = null;
        options.radius = radius;
        this.postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.mDrawableBitmap = bitmap;
    }

    @Override
    public void setImageResource(int resId) {
        // options is null while the superclass constructor runs, so calls from there take the
        // plain path; in fill mode the decoded bitmap is both displayed and kept for tiling by
        // setImageBitmap.
        if (options != null && options.isFill) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
            setImageBitmap(bitmap);
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (options != null && options.isFill) {
            if (drawable != null) {
                // Renders the drawable at its intrinsic size into one tile; for example, a 24×24
                // icon gives a 24×24 tile. A null drawable in fill mode changes nothing.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                this.mDrawableBitmap = bitmap;
                super.setImageDrawable(drawable);
            }
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);

        // Any explicit scale type turns tiling off; getOptions is used because the superclass
        // constructor may call this before options is set.
        getOptions().isFill = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getOptions().clipPath = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable backgroundDrawable = getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }

        final int width = getWidth();
        final int height = getHeight();
        // Does nothing after the first draw unless setRadius or a size change cleared the path.
        options.init(width, height);
        Drawable drawable = getDrawable();
        options.onDraw(canvas, drawable);
    }

    protected class DisplayOptions {

        protected int radius = 0;
        private boolean isFill = false;

        private Path clipPath;
        private int width;
        private int height;

        private Paint borderPaint;
        private Pair<Integer, Integer> border;

        DisplayOptions() {
        }

        void init(int w, int h) {
            init(w, h, radius);
        }

        /**
         * 生成圆角裁剪路径，已生成时不再重复计算
         */
        void init(int w, int h, int r) {
            // While a path is cached this returns at once, so the radius and size in use are those
            // of the first draw after the last reset.
            if (clipPath != null) {
                return;
            }

            final int width = LPTenoImageView.this.getMeasuredWidth();
            final int height = LPTenoImageView.this.getMeasuredHeight();
            this.width = Math.min(w, width);
            this.height = Math.min(h, height);

            // A negative radius means fully rounded, and every radius is clamped to half the
            // shorter side; for example, a 100×60 view with r = -1 or r = 50 gets 30, a pill
            // shape.
            int radius = (r < 0) ? Integer.MAX_VALUE : r;
            radius = Math.min(radius, Math.min(this.width / 2, this.height / 2));

            final int startX = (width - w) / 2;
            final int startY = (height - h) / 2;

            clipPath = new Path();
            // addRoundRect with plain coordinates needs API 21; older versions join four corner
            // circles with three rectangles covering the top band, the full-width middle and the
            // bottom band.
            if (Build.VERSION.SDK_INT >= 21) {
                clipPath.addRoundRect(startX, startY, startX + this.width, startY + this.height, radius, radius, Path.Direction.CW);
            } else {
                final int right = startX + this.width - radius;
                final int bottom = startY + this.height - radius;

                /**
                 * 圆形四角
                 */
                clipPath.addCircle(startX + radius, startY + radius, radius, Path.Direction.CW);
                clipPath.addCircle(right, startY + radius, radius, Path.Direction.CW);
                clipPath.addCircle(right, bottom, radius, Path.Direction.CW);
                clipPath.addCircle(startX + radius, bottom, radius, Path.Direction.CW);

                /**
                 * 顶部
                 */
                clipPath.addRect(startX + radius, startY, right, startY + radius, Path.Direction.CW);
                /**
                 * 中部
                 */
                clipPath.addRect(startX, startY + radius, startX + this.width, bottom, Path.Direction.CW);
                /**
                 * 底部
                 */
                clipPath.addRect(startX + radius, bottom, right, startY + this.height, Path.Direction.CW);
            }
        }

        void setBorder(int color, int width) {
            border = new Pair<>(color, width);

            // The paint is created once and reused; later calls only change its color and stroke
            // width.
            if (borderPaint == null) {
                borderPaint = new android.graphics.Paint();
            }
            borderPaint.setColor(border.first);
            borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border.second);
        }

        void onDraw(Canvas canvas, Drawable drawable) {
            // Without a drawable nothing is drawn, not even the border.
            if (drawable == null) {
                return;
            }

            canvas.save();
            // Everything until restore, the border included, is limited to this path, so only the
            // inner half of the border stroke shows.
            canvas.clipPath(clipPath);

            if (isFill) {
                if (mDrawablePaint == null) {
                    mDrawablePaint = new Paint();
                }
                Bitmap bitmap = mDrawableBitmap;
                if (bitmap != null) {
                    final int PHOTO_WIDTH = getWidth();
                    final int PHOTO_HEIGHT = getHeight();
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // 平铺绘制
                    for (int i = 0; i < PHOTO_WIDTH; i += bitmapWidth) {
                        for (int j = 0; j < PHOTO_HEIGHT; j += bitmapHeight) {
                            canvas.drawBitmap(bitmap, i, j, mDrawablePaint);
                        }
                    }
                }
            } else {
                // When not tiling, the superclass draws the image as usual, inside the clip.
                LPTenoImageView.super.onDraw(canvas);
            }

            if (border != null && border.second > 0) {
                canvas.drawPath(clipPath, borderPaint);
            }

            canvas.restore();
        }
    }
}
