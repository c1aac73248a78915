/*
 * Profile tab contract on ILPBaseView. It receives page data, ends loading and updates four red
 * points from hint beans. It also takes the followed company and position counts, a resume parse
 * status and a user info refresh.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.NewMyResult;
import com.calrero.apply.net.result.ResumeStatusResult;
import com.calrero.base.manager.hint.HintBean;

public interface IMyFragmentView extends ILPBaseView {
    void onEndLoading();

    void onSetMyData(NewMyResult.Data data);

    void onWhoSeeMeRedPoint(HintBean hintBean);

    void onApplyHistoryRedPoint(HintBean hintBean);

    void onCheckJobWantRedPoint(HintBean hintBean);

    void onWorkStatusRedPoint(HintBean hintBean);

    void onCollectCompanyCount(int count);

    void onCollectPositionCount(int count);

    void onShowResumeParseResult(ResumeStatusResult resumeStatus);

    void onUpdateUserInfo();
}
