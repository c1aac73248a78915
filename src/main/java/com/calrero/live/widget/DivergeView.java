/*
 * Each startDiverges call asks the provider for a bitmap and stores it as an Item with its start
 * time and two random control points, then invalidates; onDraw places each item on a cubic Bézier
 * curve from the bottom centre to the end point by elapsed time, fades it, drops items older than
 * DURATION and keeps requesting frames while any remain. release clears the items and lets go of
 * the provider.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Floats icons (likes) up from the bottom centre to the end point on a curved path, fading out.
 * The provider turns each startDiverges argument into a bitmap.
 */
public class DivergeView extends View {

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object iconData);

        void release();
    }

    /**
     * Flight time in ms: t in onDraw runs from 0 to 1 over this span.
     */
    private static final long DURATION = 2500;

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private DivergeViewProvider provider;
    private PointF endPoint;

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void startDiverges(Object iconData) {
        Bitmap bitmap = provider == null ? null : provider.getBitmap(iconData);
        if (bitmap == null) {
            return;
        }
        Item item = new Item();
        item.bitmap = bitmap;
        item.start = SystemClock.uptimeMillis();
        // Two control points on either side give each icon its own sway.
        item.c1 = new PointF(random.nextFloat() * getWidth(), getHeight() * 0.66f);
        item.c2 = new PointF(random.nextFloat() * getWidth(), getHeight() * 0.33f);
        // The control points use the view's size at call time; before layout both width and height
        // are 0, and items already flying keep their points if the size changes.
        items.add(item);
        invalidate();
    }

    public void release() {
        items.clear();
        if (provider != null) {
            provider.release();
            provider = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float x0 = getWidth() / 2f;
        float y0 = getHeight();
        // With no end point set, icons end at the top centre.
        PointF end = endPoint == null ? new PointF(x0, 0) : endPoint;
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            // Example: 1250 ms elapsed gives t = 0.5 and u = 0.5, so x = 0.125·x0 + 0.375·c1.x +
            // 0.375·c2.x + 0.125·end.x, and alpha is (int) 127.5 = 127.
            float t = (now - item.start) / (float) DURATION;
            if (t >= 1f) {
                iterator.remove();
                continue;
            }
            float u = 1 - t;
            float x = u * u * u * x0 + 3 * u * u * t * item.c1.x + 3 * u * t * t * item.c2.x + t * t * t * end.x;
            float y = u * u * u * y0 + 3 * u * u * t * item.c1.y + 3 * u * t * t * item.c2.y + t * t * t * end.y;
            paint.setAlpha((int) (255 * u));
            canvas.drawBitmap(item.bitmap, x - item.bitmap.getWidth() / 2f, y - item.bitmap.getHeight() / 2f, paint);
        }
        if (!items.isEmpty()) {
            // Redraws each frame only while items remain; with none left, drawing stops until the
            // next startDiverges.
            postInvalidateOnAnimation();
        }
    }

    private static class Item {
        Bitmap bitmap;
        long start;
        PointF c1;
        PointF c2;
    }
}
