/*
 * Holds the decoded bitmap and a Matrix that maps bitmap pixels to view coordinates, under a
 * square frame set from the view size in onSizeChanged. Drags and pinches add translations and
 * scales to the matrix, then keepFrameCovered pushes the image back so it covers the frame again.
 * crop turns the frame into fractions of the image's on-screen rectangle and hands them, with the
 * image Uri, to CropImageTask, which decodes the source again. OverlayConfig setters change the
 * shared border paint and grid flag, then redraw.
 */
package com.calrero.photocut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.calrero.photocut.config.CropIwaSaveConfig;
import com.calrero.photocut.image.CropImageTask;

import java.io.InputStream;

/**
 * Shows an image under a square crop frame. The image is dragged and pinched under the frame;
 * crop() writes the part inside the frame.
 */
public class CropIwaView extends View {

    /** How the frame is drawn. */
    public class OverlayConfig {
        /**
         * An inner class, so its setters reach this view's paint and grid flag; each returns
         * itself for chaining.
         */
        public OverlayConfig setShouldDrawGrid(boolean draw) {
            drawGrid = draw;
            invalidate();
            return this;
        }

        public OverlayConfig setBorderColor(int color) {
            borderPaint.setColor(color);
            invalidate();
            return this;
        }

        /**
         * The border paint also draws the grid, so the width applies to the grid lines too.
         */
        public OverlayConfig setBorderStrokeWidth(int width) {
            borderPaint.setStrokeWidth(width);
            invalidate();
            return this;
        }
    }

    private final OverlayConfig overlayConfig = new OverlayConfig();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Translucent black laid over everything outside the frame.
     */
    private final Paint dimPaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Maps bitmap pixels to view coordinates; reset by fitImage and changed by gestures.
     */
    private final Matrix matrix = new Matrix();
    /**
     * In view coordinates; empty until the first onSizeChanged.
     */
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private boolean drawGrid = true;
    private Uri imageUri;
    private Bitmap bitmap;
    /**
     * Pointer position from the previous event, for the drag delta.
     */
    private float lastX, lastY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        dimPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Scales about the pinch focus point; keepFrameCovered may then scale up again if
                // the image became smaller than the frame.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public OverlayConfig configureOverlay() {
        return overlayConfig;
    }

    /**
     * Decodes the full image on the calling thread. A failure leaves bitmap null, and fitImage
     * discards any earlier pan or zoom.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;
        bitmap = null;
        try {
            InputStream in = CropImageTask.open(getContext(), uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) in.close();
            }
        } catch (Exception ignored) {
            // nothing to show; crop() reports the failure
        }
        // Before layout the frame is empty, so this only resets the matrix; onSizeChanged fits the
        // image later.
        fitImage();
        invalidate();
    }

    /** Crops the part of the image inside the frame and saves it as the config says. */
    public void crop(CropIwaSaveConfig config, CropImageTask.OnCropResultListener listener) {
        // This failure is reported at once on the calling thread. Task results come later through
        // the main-thread handler.
        if (bitmap == null || imageUri == null) {
            if (listener != null) listener.onCropFailed(new IllegalStateException("no image"));
            return;
        }
        // Fractions do not depend on the screen scale. Example: a 1600x1200 image fitted to frame
        // 80..720 sits at x -26.67..826.67, so left=(80+26.67)/853.33=0.125 and right=0.875.
        RectF image = imageRect();
        RectF fraction = new RectF(
                (frame.left - image.left) / image.width(), (frame.top - image.top) / image.height(),
                (frame.right - image.left) / image.width(), (frame.bottom - image.top) / image.height());
        // The task decodes imageUri again at full size instead of using the on-screen bitmap.
        new CropImageTask(getContext(), imageUri, fraction, config, listener).execute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY keeps the height. AT_MOST caps it at the width (1080 wide with AT_MOST 1500
        // gives 1080), and UNSPECIFIED makes the view square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(h, w) : w;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Side is 80% of the shorter edge, centred: for 1080x1500 the side is 864 and the frame is
        // (108, 318, 972, 1182).
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        // A size change refits the image, which drops the current pan and zoom.
        fitImage();
    }

    /** Scales the image so it covers the frame, centred on it. */
    private void fitImage() {
        matrix.reset();
        // Resetting first leaves the identity matrix when there is no bitmap or no frame.
        if (bitmap == null || frame.isEmpty()) return;
        // The larger ratio makes both sides cover the frame: for 1600x1200 into 640, max(0.4,
        // 0.533)=0.533 gives 853x640.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f,
                frame.centerY() - bitmap.getHeight() * scale / 2f);
    }

    private RectF imageRect() {
        // Callers must check that bitmap is not null before calling.
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r;
    }

    /** The image may not leave part of the frame empty. */
    private void keepFrameCovered() {
        if (bitmap == null) return;
        RectF r = imageRect();
        // If either side falls short, scales up about the frame centre by the larger shortfall so
        // both sides cover.
        if (r.width() < frame.width() || r.height() < frame.height()) {
            float s = Math.max(frame.width() / r.width(), frame.height() / r.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            r = imageRect();
        }
        // After scaling, the image is at least as wide as the frame, so at most one side can leave
        // a gap. For example, r.left=100 with frame.left=80 gives dx=-20.
        float dx = r.left > frame.left ? frame.left - r.left : (r.right < frame.right ? frame.right - r.right : 0);
        float dy = r.top > frame.top ? frame.top - r.top : (r.bottom < frame.bottom ? frame.bottom - r.bottom : 0);
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress is current for the move
        // check.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped during a pinch or with several fingers, so the image does
                // not jump between pointers.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                // Updated even when no drag happened, so the first one-finger move after a pinch
                // starts from where the finger is.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null)
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // With even-odd fill, the view rectangle minus the frame is dimmed and the frame stays
        // clear.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frame, borderPaint);
        if (drawGrid) {
            // Two lines each way split the frame into thirds: with side 864 at left 108, the lines
            // fall at x=396 and x=684.
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3f;
                float y = frame.top + frame.height() * i / 3f;
                canvas.drawLine(x, frame.top, x, frame.bottom, borderPaint);
                canvas.drawLine(frame.left, y, frame.right, y, borderPaint);
            }
        }
    }
}
