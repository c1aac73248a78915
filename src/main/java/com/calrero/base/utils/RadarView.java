/*
 * Draws a radar chart centred in the view: a web of concentric circles with spokes and vertex
 * dots, an icon and title beyond each vertex, a gradient-filled polygon of each item's percentage,
 * and a translucent polygon of each item's reference value. setDataList must be given at least
 * three items, and it sets count and the per-axis angle; until then onDraw draws nothing.
 * onSizeChanged supplies the radius and the centre used by every drawing step. Vertex i lies at
 * angle*i + angle/2, with x taken from the sine and y from the cosine, so all layers line up on
 * the same spokes.
 */
package com.calrero.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.List;

public class RadarView extends View {
    private static final String TAG = RadarView.class.getSimpleName();
    private int mWidth, mHeight;
    private Paint mainPaint;
    private Paint reValuePaint;
    private Paint textPaint, iconPaint;
    private Paint lgValuePaint, redPaint;
    /**
     * Number of axes; setDataList replaces it with the list size.
     */
    private int count = 6;
    private float angle, radius;
    /**
     * Value that maps to the full radius, so a percentage of 50 reaches half of it.
     */
    private float maxValue = 100;

    private int mainColor = 0xFF888888;

    /**
     * Translucent fill used for the reference polygon.
     */
    private int valueColor = 0x14FF6400;

    private int textColor = 0xFF617185;

    private int lineColor = 0xFFF6f6f6;

    private float mainLineWidth = 1;

    private float valueLineWidth = 1;

    private float valuePointRadius = 2;

    private float textSize = 11;

    private List<RadarData> dataList;

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public RadarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void setup() {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(lineColor);
        mainPaint.setStyle(Paint.Style.STROKE);

        lgValuePaint = new Paint();
        lgValuePaint.setAntiAlias(true);
        lgValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        reValuePaint = new Paint();
        reValuePaint.setAntiAlias(true);
        reValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setStyle(Paint.Style.FILL);

        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        // Gradient for the vertex dots, mirrored every 45 px along the diagonal.
        LinearGradient lgRed = new LinearGradient(0, 0, 45, 45, 0xFFFA6400, 0xFFFF9C0D, Shader.TileMode.MIRROR);
        redPaint.setShader(lgRed);
        redPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The half is taken in integer arithmetic before scaling: a 300 by 201 view gives 201 / 2
        // = 100, then a radius of 60.
        radius = Math.min(h, w) / 2 * 0.6f;
        mWidth = w;
        mHeight = h;
        //重新绘制
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The origin moves to the centre so all later coordinates are relative to it; layers are
        // painted as web, labels, value polygon, then the reference polygon on top.
        canvas.translate(mWidth / 2, mHeight / 2);//画布移动到中心
        if (isDataListValid()) {
            drawSpiderweb(canvas);
            drawText(canvas);
            drawRegion(canvas, true, false);
            drawRegion(canvas, false, true);
        }
    }

    /**
     * 绘制蜘蛛网络
     *
     * @param canvas 画板
     */
    private void drawSpiderweb(Canvas canvas) {
        mainPaint.setStrokeWidth(dip2px(getContext(), mainLineWidth));
        Path mPath = new Path();
        Path mPath3 = new Path();
        // Step for the vertex loop: with count 6 and radius 60, curR runs 0, 12, ..., 60, so only
        // the last pass (i == count - 1) reaches the outer ring, where spokes and dots are drawn.
        float r = radius / (count - 1);
        for (int i = 0; i < count; i++) {
            float curR = r * i;
            // Circles use a different step, radius / count, so with count 6 and radius 60 their
            // radii are 10, 20, ..., 60.
            canvas.drawCircle(0, 0, radius / count * (1 + i), mainPaint);
            mPath.reset();
            for (int j = 0; j < count; j++) {
                // With 6 axes the angle is 60°, so vertices sit at 30°, 90°, ... measured from the
                // downward y axis; at 90° x equals curR and y is 0.
                float x = (float) (curR * Math.sin(angle * j + angle / 2));
                float y = (float) (curR * Math.cos(angle * j + angle / 2));

                if (j == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                if (i == count - 1) {
                    mPath3.reset();
                    mPath3.moveTo(0, 0);
                    mPath3.lineTo(x, y);
                    // Spokes borrow mainPaint with a translucent colour and a 1 dp width; the next
                    // lines restore lineColor and mainLineWidth so the following circles keep the
                    // web style.
                    mainPaint.setColor(0x30FF6400);
                    mainPaint.setStrokeWidth(dip2px(getContext(), 1));
                    canvas.drawPath(mPath3, mainPaint);

                    mainPaint.setColor(lineColor);
                    mainPaint.setStrokeWidth(dip2px(getContext(), mainLineWidth));
                    // Dot of 2.25 dp radius at each outer vertex, painted with the gradient paint.
                    canvas.drawCircle(x, y, dip2px(getContext(), 9 / 4f), redPaint);
                }
            }
            mPath.close();
        }


    }


    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        float fontHeight;
        textPaint.setTextSize(sp2px(getContext(), textSize));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        fontHeight = fm.descent - fm.ascent;
        for (int i = 0; i < count; i++) {
            // Labels lie in the same direction as vertex i, but beyond the web by 6 dp plus two
            // text heights.
            float x = (float) ((radius + dip2px(getContext(), 6) + fontHeight * 2) * Math.sin(angle * i + angle / 2));
            float y = (float) ((radius + dip2px(getContext(), 6) + fontHeight * 2) * Math.cos(angle * i + angle / 2));
            String title = dataList.get(i).getTitle();
            float dis = textPaint.measureText(title);
            // The icon resource id comes from the data item and is decoded again on every draw.
            Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), dataList.get(i).getIcon());
            // Scaled to a 20 dp square whatever its aspect ratio, then centred on the label point.
            Bitmap dstb  = Bitmap.createScaledBitmap(b, dip2px(getContext(), 20), dip2px(getContext(), 20),true);
            canvas.drawBitmap(dstb, x - dstb.getWidth() / 2, y - dstb.getHeight() / 2, iconPaint);
            // The title is centred horizontally under the icon, with its baseline 9 dp below the
            // icon's lower edge.
            canvas.drawText(title, x - dis / 2, y + dstb.getHeight()/2 + dip2px(getContext(), 9), textPaint);
        }
    }


    /**
     * Builds one closed polygon from every item, scaling each vertex by value / maxValue. isValue
     * picks getPercentage; otherwise getReference is used, and then isPercentage must be true for
     * anything to be drawn.
     */
    private void drawRegion(Canvas canvas, boolean isValue, boolean isPercentage) {
        lgValuePaint.setStrokeWidth(dip2px(getContext(), valueLineWidth));
        // Bounds start at 0, so the box always contains the centre.
        float maxX = 0;
        float maxY = 0;
        float minX = 0;
        float minY = 0;
        Path mPath = new Path();
        mPath.reset();
        for (int i = 0; i < count; i++) {
            RadarData mRadarData = dataList.get(i);
            double percentage;
            if (isValue) {
                percentage = mRadarData.getPercentage();
            } else {
                percentage = mRadarData.getReference();
            }
            float x = (float) (radius * Math.sin(angle * i + angle / 2) * (percentage / maxValue));
            float y = (float) (radius * Math.cos(angle * i + angle / 2) * (percentage / maxValue));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
        }
        mPath.close();
        if (isValue) {
            // The gradient runs across the bounding box from its lower-left corner (minX, maxY) to
            // its upper-right corner (maxX, minY).
            LinearGradient lgRed = new LinearGradient(minX, maxY, maxX, minY, 0x84FA6400, 0x84FFAE6E, Shader.TileMode.MIRROR);
            lgValuePaint.setShader(lgRed);
            // The polygon is filled first, then stroked again with the same gradient to outline
            // its edge.
            lgValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawPath(mPath, lgValuePaint);
            lgValuePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, lgValuePaint);
        } else if (isPercentage) {
            reValuePaint.setColor(valueColor);
            reValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawPath(mPath, reValuePaint);
        }

    }

    /**
     * 数据是否有效
     *
     * @return true = success false = error
     */
    private boolean isDataListValid() {
        // A null list or fewer than three items makes onDraw skip all drawing.
        return dataList != null && dataList.size() >= 3;
    }


    /**
     * 设置雷达区域数据
     *
     * @param dataList 数据
     */
    public void setDataList(List<RadarData> dataList) {
        // Keeps the caller's list and derives the step angle, so 5 items give 2π/5, about 72° per
        // axis; a null or shorter list throws instead.
        if (dataList != null && dataList.size() >= 3) {
            this.dataList = dataList;
            count = dataList.size();
            angle = (float) (Math.PI * 2 / count);
            invalidate();
        } else {
            throw new RuntimeException("The number of data can not be less than 3");
        }
    }

    /**
     * dp转px
     *
     * @param context  上下文对象
     * @param dpValue  dp值
     * @return px值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 9/4 dp gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px
     *
     * @param context  上下文对象
     * @param spValue  sp值
     * @return px值
     */
    public static int sp2px(Context context, float spValue) {
        // Same rounding as dip2px, but with the font scale, so the user's text size setting
        // applies.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        // This is also the colour drawSpiderweb restores after painting spokes; it shows on the
        // next redraw.
        mainPaint.setColor(lineColor);
    }
}
