/*
 * Callbacks that deliver grouped personal work labels or an error message.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.net.result.WorkLabelsResult;

import java.util.List;

public interface WorkLabelIView  {
    void updatePersonalLabels(List<WorkLabelsResult.WorkLabelGroup> labelsList) ;
    void onError(String msg);
}
