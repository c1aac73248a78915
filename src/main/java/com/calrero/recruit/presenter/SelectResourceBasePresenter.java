/*
 * Provides the shared base for presenters that allocate or recover resources. It holds the
 * context, the view and the selected SelectResourceBean, and declares the getData/commit pair that
 * each subclass implements.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.bean.SelectResourceBean;
import com.calrero.recruit.net.param.AllocationResourceParam;
import com.calrero.recruit.view.ISelectResourceBaseView;

import java.util.List;

/**
 * description: 分配/回收
 */

public abstract class SelectResourceBasePresenter {
    /**
     * Holds the account-type strings that subclasses put into request parameters. The recovery
     * presenter uses COMPANY.
     */
    interface AccountType {
        String GROUP_TYPE = "GROUP";
        String COMPANY_TYPE = "COMPANY";
        String USER_TYPE = "USER";
    }

    /**
     * Must be set through setResourceBean before getData or commit. Subclasses such as the
     * recovery presenter read encodeAccountId from it directly.
     */
    private SelectResourceBean mResourceBean;
    protected Context mContext;
    protected ISelectResourceBaseView mView;

    public SelectResourceBasePresenter(Context context, ISelectResourceBaseView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void setResourceBean(SelectResourceBean mResourceBean) {
        this.mResourceBean = mResourceBean;
    }

    public SelectResourceBean getResourceBean() {
        return mResourceBean;
    }

    public abstract void getData();

    public abstract void commit(List<AllocationResourceParam.AllocationResourceData> sub);
}
