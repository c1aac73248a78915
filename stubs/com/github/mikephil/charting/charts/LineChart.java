// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): a View that keeps its data
// and draws each data set as a plain polyline over the data's x/y range. No axes, legend or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    /**
     * Both flags are only stored and nothing reads them, so this view has no touch handling; in
     * MPAndroidChart they turn drag, zoom and pinch-zoom gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void resetTracking() { }
    /**
     * The duration is ignored and the chart just redraws at once, unlike MPAndroidChart, which
     * animates the x axis over that time.
     */
    public void animateX(int durationMillis) { invalidate(); }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() { return data; }

    public void clear() {
        data = null;
        invalidate();
    }

    /** The pixel of a value, the y range mapped top to bottom over the view's height. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        // The axis argument is ignored and the data range spans the whole view, so x 5 in the
        // range 0..10 on a 200 px wide view gives 100; MPAndroidChart instead maps through that
        // axis's transformer, with the chart's offsets and zoom applied.
        float[] r = range();
        double px = r[1] == r[0] ? 0 : (x - r[0]) / (r[1] - r[0]) * getWidth();
        double py = r[3] == r[2] ? getHeight() : getHeight() - (y - r[2]) / (r[3] - r[2]) * getHeight();
        return new MPPointD(px, py);
    }

    /** minX, maxX, minY, maxY over all data sets */
    private float[] range() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    r[0] = Math.min(r[0], e.getX());
                    r[1] = Math.max(r[1], e.getX());
                    r[2] = Math.min(r[2], e.getY());
                    r[3] = Math.max(r[3], e.getY());
                }
            }
        }
        return r[0] > r[1] ? new float[]{0, 0, 0, 0} : r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            MPPointD last = null;
            for (Entry e : set.getValues()) {
                MPPointD p = getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
                if (last != null) {
                    canvas.drawLine((float) last.x, (float) last.y, (float) p.x, (float) p.y, paint);
                }
                last = p;
            }
        }
    }
}
