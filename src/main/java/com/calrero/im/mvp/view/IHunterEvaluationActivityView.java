/*
 * Receives loaded evaluation info and a notice that an evaluation succeeded.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.bean.IMEvaluationInfoBean;

public interface IHunterEvaluationActivityView {

    public void onEvaluationInfo(IMEvaluationInfoBean imEvaluationInfoBean);

    public void onEvaluateSuccess();
}
