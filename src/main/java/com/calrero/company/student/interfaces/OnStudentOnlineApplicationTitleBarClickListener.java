/*
 * Callback contract for title bar clicks; onClickBack receives the clicked view.
 */
package com.calrero.company.student.interfaces;

import android.view.View;

public interface OnStudentOnlineApplicationTitleBarClickListener {

    void onClickBack(View view);

}
