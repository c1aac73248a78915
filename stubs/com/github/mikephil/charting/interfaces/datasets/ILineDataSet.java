// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.ILineDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    /**
     * Only three of MPAndroidChart's many interface methods are declared here.
     */
    List<Entry> getValues();

    int getColor();

    float getLineWidth();
}
