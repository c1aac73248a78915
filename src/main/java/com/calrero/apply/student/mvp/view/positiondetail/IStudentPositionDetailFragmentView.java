/*
 * Callbacks a student position detail view receives: the loaded detail, the apply result with its
 * error code, the apply button's enabled state and label, collect and uncollect outcomes, the
 * company's other positions or their failure, the location permission result, and error messages.
 */
package com.calrero.apply.student.mvp.view.positiondetail;

import com.calrero.apply.inter.view.ILPBaseView;
import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;

import java.util.List;

/**
 * 学生职位详情接口
 */
public interface IStudentPositionDetailFragmentView extends ILPBaseView {

    void onStudentJobDetail(StudentPositionDetailBean studentPositionDetailBean);

    void onApplySuccess();

    void onApplyBtnStatus(boolean enable, String text);

    void onApplyErrorCode(String errorCode);

    void onCollectSuccess();

    void onUnCollectSuccess();

    void onLoadOtherPosition(List<StudentPositionBean> studentPositionBeans);

    void onLoadOtherPositionFail();

    void onLocationPermission(boolean hasPermission);

    void showError(String errorMsg);
}
