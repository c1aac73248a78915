/*
 * Chooses which shield fragment the activity shows from the guide info: the shield list once
 * confirmed, otherwise the match page or the no-match page. The info is kept so getMatchFragment
 * can hand both lists to the match page.
 */
package com.calrero.company.mvp.presenter;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.company.bean.CompanyShieldGuideInfo;
import com.calrero.company.bean.CompanyShieldMatchFragmentPageParamBean;
import com.calrero.company.bean.CompanyShieldNoMatchFragmentPageParamBean;
import com.calrero.company.fragment.CompanyShieldListFragment;
import com.calrero.company.fragment.CompanyShieldMatchFragment;
import com.calrero.company.fragment.CompanyShieldNoMatchFragment;
import com.calrero.company.mvp.view.ICompanyShieldActivityView;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;

public class CompanyShieldActivityPresenter extends BasePresenter
{
    private ICompanyShieldActivityView iShieldView;
    private CompanyShieldGuideInfo guideInfo;

    public CompanyShieldActivityPresenter(ICompanyShieldActivityView view)
    {
        iShieldView = view;
    }

    /**
     * 获取引导任务信息后加载对应页面：
     * 已确认：屏蔽列表页面
     * 未确认且有匹配结果：匹配结果列表页面
     * 未确认且只有无匹配结果：无匹配结果列表页面，默认不选
     */
    public void afterLoadGuideInfo(CompanyShieldGuideInfo info)
    {
        // info must not be null, since isConfirmed is called on it right away.
        guideInfo = info;
        if (info.isConfirmed())
        {
            iShieldView.onLoadShieldListFragment(CompanyShieldListFragment.getInstance());
        }
        else
        {
            // Match results take priority over no-match results; when the guide is unconfirmed and
            // neither list has items, no fragment is loaded.
            if (!ListUtils.isEmpty(info.getMatchList()))
            {
                iShieldView.onLoadMatchListFragment(getMatchFragment());
            }
            else if (!ListUtils.isEmpty(info.getNoMatchList()))
            {
                CompanyShieldNoMatchFragmentPageParamBean paramBean = new CompanyShieldNoMatchFragmentPageParamBean();
                // Empty selection, so the no-match page starts with nothing selected.
                paramBean.setSelectIds(new ArrayList<>());
                paramBean.setNoMatchList(info.getNoMatchList());
                iShieldView.onLoadNoMatchListFragment(CompanyShieldNoMatchFragment.getInstance(paramBean));
            }
        }
    }

    private CompanyShieldMatchFragment getMatchFragment()
    {
        CompanyShieldMatchFragmentPageParamBean paramBean = new CompanyShieldMatchFragmentPageParamBean();
        // Without stored guide info the match page gets a param bean with no lists set.
        if (guideInfo != null)
        {
            paramBean.setMatchList(guideInfo.getMatchList());
            paramBean.setNoMatchList(guideInfo.getNoMatchList());
        }
        return CompanyShieldMatchFragment.getInstance(paramBean);
    }
}
