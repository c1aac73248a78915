/*
 * Callbacks that fill in the email and phone and show or hide the certification status.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.bean.UserInfoBean;

public interface IPersonalInformationView {
    void setEmailAndPhone(UserInfoBean bean);

    void setUserCertStatus(boolean show);

}
