/*
 * Callback contract for a screen that loads, saves and deletes one apply-wish entry, and that also
 * inherits every salary-correction callback from ICorrectSalaryView.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.net.result.WorkLabelsResult;

public interface IApplyWishDetailActivityView extends ICorrectSalaryView {
    /**
     * The saved resume id arrives as a long.
     */
    void onSaveSuccess(long resumeId);

    void onApplyWishDetail(ApplyWishInfoBean applyWishDetail);

    void onApplyWishDetailCorrectable(ApplyWishInfoBean applyWishDetail);

    void onDeleteSuccess();

    void onCanDel(boolean canDel);

    void onLabelSuccess(WorkLabelsResult workLabelsResult);
}
