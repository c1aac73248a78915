/*
 * Carries the result of a label data request: recommended labels, labels grouped under keys in
 * insertion order, and the most labels a user may select. The presenter copies the limit onto the
 * bridge and passes the two lists to the view.
 */
package com.calrero.job.labels.model;

import java.util.LinkedHashMap;
import java.util.List;

public class PositionLabelData {

    public List<String> recommendList;
    public LinkedHashMap<String, List<String>> labelMap;
    public int tagCountMax;

    private PositionLabelData(List<String> recommendList, LinkedHashMap<String, List<String>> labelMap, int tagCountMax) {
        this.recommendList = recommendList;
        this.labelMap = labelMap;
        this.tagCountMax = tagCountMax;
    }

    public final static PositionLabelData create(List<String> recommendList, LinkedHashMap<String, List<String>> labelMap) {
        // When no limit is given, the limit defaults to 10.
        return create(recommendList, labelMap, 10);
    }

    public final static PositionLabelData create(List<String> recommendList, LinkedHashMap<String, List<String>> labelMap, int tagCountMax) {
        return new PositionLabelData(recommendList, labelMap, tagCountMax);
    }
}
