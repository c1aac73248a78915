/*
 * Callback contract through which the presenter delivers search pages and the three filter option
 * lists to the screen.
 */
package com.calrero.company.student.mvp.view;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.company.student.bean.StudentOfflineApplicationPositionBean;

import java.util.List;

public interface IStudentOnlineApplicationHomepageBottomLeftLayoutView {

    /**
     * loadMore tells the view to append rather than replace; arrivalBottom true stops further
     * paging, and it is also sent on failures.
     */
    void onSearchResult(List<StudentOfflineApplicationPositionBean> positionBeans, boolean loadMore, boolean arrivalBottom);

    void onLocationConditionResult(List<NameCodeBean> provinceBeans);

    void onFunctionConditionResult(List<NameCodeBean> positionKinds);

    void onOrzConditionResult(List<NameCodeBean> orzs);

}
