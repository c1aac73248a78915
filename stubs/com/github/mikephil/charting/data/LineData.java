// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineData): the chart's data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    /**
     * The list is kept as given and no min/max bounds are computed, unlike MPAndroidChart.
     */
    public LineData(List<ILineDataSet> dataSets) { this.dataSets = dataSets; }

    public List<ILineDataSet> getDataSets() { return dataSets; }
}
