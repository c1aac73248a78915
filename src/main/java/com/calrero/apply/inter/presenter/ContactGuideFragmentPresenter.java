/*
 * Drives the paged list of recruiter phone contacts. It registers itself as the recycler view's
 * loading listener, requests pages through ApplyModel, and feeds the results to the view.
 * currentPage and hasNextData are shared between onLoadMore and mDataCallback. Load-more is
 * refused once the last response reported no next page, and a failed load-more steps the page
 * back. A view type of 1 restricts the list to contacts not yet called (callStatus 0); otherwise
 * callStatus stays -1.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.inter.view.IContactPhoneListView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.ContactPhoneParam;
import com.calrero.apply.net.result.ContactRecruiterInfoVoResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

/**
 * Title: ContactGuideFragmentPresenter.java
 * <p>
 * Description: 拨打电话列表相关业务 Presenter
 */
public class ContactGuideFragmentPresenter extends ICommonPresenter implements XRecyclerView.LoadingListener{

    /**
     * MVP View
     */
    private IContactPhoneListView mView;

    /**
     * 网络访问页码
     */
    private int currentPage = 0;
    /**
     * 获取某一类的电话列表 0（尚未拨打）或 1（已拨打电话），若不传则表示不区分是否拨打过
     */
    private int callStatus = -1;
    /**
     * 判断是否还有下一页数据
     */
    private boolean hasNextData = false;

    public ContactGuideFragmentPresenter(IContactPhoneListView view) {
        this.mView = view;

        init();
    }

    @Override
    public void onLoadMore() {
        // Before the first response hasNextData is false, so a load-more at that point only
        // disables loading more.
        if (!hasNextData) {
            mView.getRecyclerView().setLoadingMoreEnabled(false);
            mView.showNoLoadDataView();
            return;
        }
        // The page is advanced before the request, and onErrorResponse steps it back on failure.
        loadData(++currentPage);
    }

    /**
     * Pull-to-refresh does nothing here; the first page loads only when loadData is called with 0
     * from outside.
     */
    @Override
    public void onRefresh() {

    }

    private void init() {
        mView.getRecyclerView().setLoadingListener(this);

        if (mView.getType() == 1) {
            callStatus = 0;
        }
    }

    /**
     * 联系人电话列表数据
     */
    public void loadData(int act) {
        // For the first page, the no-more-data view is hidden before loading starts.
        if(act==0) {
            mView.hideNoLoadDataView();
        }
        // Without network no request is made, and the view shows the fixed message.
        if (!NetWorkUtils.hasNet(getContext(mView))) {
            mView.showNoNetwork("暂无网络，请检查您的网路");
            return;
        }
        final ApplyModel model = new ApplyModel(getContext(mView));
        // act is sent as the page number, while the callback decides first-page handling from
        // currentPage.
        model.toContactPhone(new ContactPhoneParam(act, callStatus), mDataCallback);
    }

    /**
     * Description: 联系人电话列表回调处理
     */
    private NetOperate.SimpleRequestCallBack<ContactRecruiterInfoVoResult> mDataCallback = new NetOperate.SimpleRequestCallBack<ContactRecruiterInfoVoResult>() {

        @Override
        public void onResponse(ContactRecruiterInfoVoResult result) {
            mView.getRecyclerView().loadMoreComplete();
            if (currentPage == 0) {
                mView.hideLoadingView();
            }

            // A null result or a missing data body shows the empty state on any page.
            if (result == null || result.data == null) {
                mView.showEmpty();
                return;
            }

            // An empty first page with flag 1 shows the empty state; an empty later page still
            // reaches addListData.
            if (currentPage == 0 && result.flag == 1 && result.data.list != null && result.data.list.size() == 0) {
                mView.showEmpty();
                return;
            }

            hasNextData = result.data.hasNext;

            // A page with fewer than 20 rows is treated as the last page even if hasNext is true.
            // For example, 12 rows disables load-more.
            if (!hasNextData || (result.data.list != null && result.data.list.size() < 20)) {
                mView.getRecyclerView().setLoadingMoreEnabled(false);
                mView.showNoLoadDataView();
            }

            if (result.data.list != null && result.data.list.size() < 20) {
                mView.showNoLoadDataView();
            }

            // A flag other than 1 shows the server message instead of adding rows.
            if (result.flag == 1 && result.data.list != null) {
                mView.addListData(result.data.list);
            } else {
                mView.showErrorTips(result.msg);
            }
        }

        @Override
        public void onErrorResponse(HttpErrorProxy error) {
            if (currentPage == 0) {
                mView.hideLoadingView();
            }
            // Only later pages are stepped back, so the page never goes below 0.
            if (currentPage > 0) {
                currentPage--;
            }
            mView.getRecyclerView().loadMoreComplete();
            mView.showNoNetwork(error.getMessage());
        }
    };
}
