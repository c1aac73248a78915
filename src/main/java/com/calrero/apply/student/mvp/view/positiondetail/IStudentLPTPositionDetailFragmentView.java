/*
 * Position detail view contract that adds nothing to the base view.
 */
package com.calrero.apply.student.mvp.view.positiondetail;

import com.calrero.apply.inter.view.ILPBaseView;

public interface IStudentLPTPositionDetailFragmentView extends ILPBaseView {
}
