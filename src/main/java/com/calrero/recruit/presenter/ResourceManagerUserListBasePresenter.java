/*
 * Fetches pages of the account list for a resource manager screen and turns each response into
 * view calls. loadData and search post to the same endpoint and share the same callback handling;
 * search only adds a keyword to the parameter object. No page state is kept here: the caller
 * supplies the page number and the view decides how to add the rows.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ResourceManagerUserListParam;
import com.calrero.recruit.net.result.ResourceManagerUserListResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ResourceManagerUserListBaseView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * 基础的加载更多列表 Presenter
 */
public class ResourceManagerUserListBasePresenter {

    /**
     * Context handed to every request builder; held for the presenter's lifetime.
     */
    private final Context mContext;
    private final ResourceManagerUserListBaseView mView;

    public ResourceManagerUserListBasePresenter(Context context, ResourceManagerUserListBaseView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Requests the given page with no keyword. On success with data, a non-empty list goes to
     * loadComplete and an empty or null list goes to showEmpty. A false hasMore then also calls
     * loadMoreEnd, so a page of 5 rows with hasMore false yields loadComplete followed by
     * loadMoreEnd. Null data is reported as an error.
     */
    public void loadData(int page) {
        new ENet<ResourceManagerUserListResult>(mContext)
                .url("/api/com.calrero.comp.account.get-account-list")
                .param(new ResourceManagerUserListParam(page))
                .doRequest(new INet.RequestCallBack<ResourceManagerUserListResult>() {
                    @Override
                    public void onSuccess(ResourceManagerUserListResult result) {
                        if (result.data != null) {
                            if (result.data.list != null && result.data.list.size() > 0) {
                                mView.loadComplete(result.data.list);
                            } else {
                                mView.showEmpty();
                            }
                            if (!result.data.hasMore) {
                                mView.loadMoreEnd();
                            }
                        } else {
                            mView.loadError();
                        }
                    }

                    @Override
                    public void onFail(ResourceManagerUserListResult result) {
                        // The base handling runs first. loadMoreEnd comes before loadError so the
                        // list stops asking for further pages after a failed request.
                        super.onFail(result);
                        mView.loadMoreEnd();
                        mView.loadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // Keeps the base no-network behaviour, then lets the view show its own
                        // offline state.
                        super.noNet(proxy);
                        mView.noNet();
                    }
                });
    }

    /**
     * Same endpoint and callback flow as loadData, with the search key added to the parameter. A
     * search with no matches shows the empty state, not an error.
     */
    public void search(int page, String key) {
        new ENet<ResourceManagerUserListResult>(mContext)
                .url("/api/com.calrero.comp.account.get-account-list")
                .param(new ResourceManagerUserListParam(page, key))
                .doRequest(new INet.RequestCallBack<ResourceManagerUserListResult>() {
                    @Override
                    public void onSuccess(ResourceManagerUserListResult result) {
                        if (result.data != null) {
                            if (result.data.list != null && result.data.list.size() > 0) {
                                mView.loadComplete(result.data.list);
                            } else {
                                mView.showEmpty();
                            }
                            if (!result.data.hasMore) {
                                mView.loadMoreEnd();
                            }
                        } else {
                            mView.loadError();
                        }
                    }

                    @Override
                    public void onFail(ResourceManagerUserListResult result) {
                        super.onFail(result);
                        mView.loadMoreEnd();
                        mView.loadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.noNet();
                    }
                });
    }
}
