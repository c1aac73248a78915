/*
 * Driven by VideoInterviewPreparePresenter: each of the three rejection notices receives the
 * server's msg text, and onCheckSuccess receives the fetched interview info marked not waiting.
 */
package com.calrero.im.mvp.view;

import com.calrero.base.bean.OnlineInterviewInfoBean;

public interface IVideoInterviewPrepareView {

    void onTooEarly(CharSequence messageResId);

    void onTooLate(CharSequence messageResId);

    void onInterviewCancel(CharSequence messageResId);

    void onCheckSuccess(OnlineInterviewInfoBean infoBean);
}
