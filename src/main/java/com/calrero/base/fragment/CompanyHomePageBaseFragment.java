/*
 * Base for the tabs of a company home page: setData stores the company id, job kind and source for
 * subclasses, and getScrollView exposes the view that the tab scrolls.
 */
package com.calrero.base.fragment;

import android.view.View;

/**
 * 公司主页里各个 Tab 页的基类：保存公司 id 与职位类别，getScrollView 给主页联动滑动
 */
public abstract class CompanyHomePageBaseFragment extends BaseFragment {

    protected long mCompanyId;

    protected String subJobKind;

    protected String mFrom;

    public void setData(long companyId, String subJobKind, String from) {
        this.mCompanyId = companyId;
        this.subJobKind = subJobKind;
        this.mFrom = from;
    }

    public abstract View getScrollView();
}
