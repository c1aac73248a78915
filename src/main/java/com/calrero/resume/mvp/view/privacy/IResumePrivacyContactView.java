/*
 * A single callback that delivers contact options as name-code pairs.
 */
package com.calrero.resume.mvp.view.privacy;

import com.calrero.base.bean.NameCodeBean;

import java.util.List;

public interface IResumePrivacyContactView {

    void onDataList(List<NameCodeBean> contactBeanList);
}
