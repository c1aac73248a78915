/*
 * View callbacks for a job list screen. Filter conditions arrive, and the content, no-network,
 * error or empty state is shown. The presenter reaches the list through getAdapter and passes
 * region letters to onSlideLetters.
 */
package com.calrero.userhome.mvp.view;

import com.calrero.userhome.net.result.RecruiterSearchConditionResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public interface PersonalOtherHotJobView {

    void loadConditionsComplete(RecruiterSearchConditionResult result);

    void showContentView();

    void noNet();

    void showError();

    void showEmpty();

    BaseQuickAdapter getAdapter();

    void onSlideLetters(List<String> dqList);

}
