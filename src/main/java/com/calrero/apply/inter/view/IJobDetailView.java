/*
 * Student job-detail view: receives the loaded detail bean, or a failure notice without details.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.student.bean.StudentPositionDetailBean;

public interface IJobDetailView extends ILPBaseView {

    void onStudentJobDetail(StudentPositionDetailBean studentPositionDetail);

    void onLoadJobDetailFail();
}
