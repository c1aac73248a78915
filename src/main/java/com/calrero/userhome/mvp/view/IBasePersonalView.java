/*
 * View callbacks that receive either an error message or the loaded recruiter home data.
 */
package com.calrero.userhome.mvp.view;

import com.calrero.userhome.net.result.RecruiterInfoResultV1;

public interface IBasePersonalView {

    void showError(String message);

    void setC2BRecruiterHome(RecruiterInfoResultV1 recruiterInfoResultV1);

}
