/*
 * Callbacks for the apply-list host screen: the tab list, the job-title tip result, and an exit
 * notice that says whether to refresh.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.ApplyJobTitleTipsResult;
import com.calrero.base.bean.NameCodeBean;

import java.util.List;

public interface IApplyListActivityView {
    void setTab(List<NameCodeBean> tabList);

    void applyJobTitleTipResult(ApplyJobTitleTipsResult jobTitleTipsResult);

    void onMyOnlineApplicationExit(boolean isRefresh);
}
