// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): the points and line style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> values;
    private final String label;
    private int color = 0xFF8CEAFF;
    private float lineWidth = 1f;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleColor = 0xFF8CEAFF;
    private float circleRadius = 4f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() { return values; }
    public String getLabel() { return label; }
    public void setColor(int color) { this.color = color; }
    @Override
    public int getColor() { return color; }
    public void setLineWidth(float width) { lineWidth = width; }
    @Override
    public float getLineWidth() { return lineWidth; }
    /**
     * The value, circle and hole settings are only stored and are never drawn; in MPAndroidChart
     * these settings change how the renderer draws the line.
     */
    public void setDrawValues(boolean b) { drawValues = b; }
    public void setDrawCircles(boolean b) { drawCircles = b; }
    public void setDrawCircleHole(boolean b) { drawCircleHole = b; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
}
