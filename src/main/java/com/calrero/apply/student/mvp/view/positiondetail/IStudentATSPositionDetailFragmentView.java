/*
 * Position detail view contract that adds one callback, onApplyPosition, to the base view.
 */
package com.calrero.apply.student.mvp.view.positiondetail;

import com.calrero.apply.inter.view.ILPBaseView;

public interface IStudentATSPositionDetailFragmentView extends ILPBaseView {
    void onApplyPosition();
}
