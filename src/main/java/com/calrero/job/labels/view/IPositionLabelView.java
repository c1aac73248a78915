/*
 * Contract for a label-picking screen: callers supply colours, grouped position types and
 * preselected labels, then drive selection, search results, visibility and closing, and can ask
 * whether the view is already torn down.
 */
package com.calrero.job.labels.view;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface IPositionLabelView {

    View getCommitView();

    void loadLabelUI(List<String> color, Map<String, List<String>> positionType, List<String> selectedLabel);

    void updateSelectedLabelUI(List<String> labels);

    void selectLabel(String label);

    void unSelectLabel(String label);

    void updateSearchList(String searchKeyword, List<String> labelList);

    void finish();

    void updateFlowLabel(int position);

    void showLabelUI();

    void hideLabelUI();

    void clearSearch();

    void updateSelectedTagsPosition(List<String> labels);

    boolean isDestory();

}
