/*
 * Loads one page of the company group list for a page number and reports the outcome to the view
 * as items, an empty page, end of paging, an error or no network. It keeps no paging state, so the
 * caller supplies each page number.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ResourceManagerGroupParam;
import com.calrero.recruit.net.result.ResourceManagerGroupResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IResourceManagerGroupListView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ResourceManagerGroupListPresenter {

    public Context mContext;
    private IResourceManagerGroupListView mView;

    public ResourceManagerGroupListPresenter(Context context, IResourceManagerGroupListView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The page number is sent unchanged inside ResourceManagerGroupParam, the same param type the
     * branch list uses.
     */
    public void loadData(int page){
        new ENet<ResourceManagerGroupResult>(mContext)
                .url("/api/com.calrero.comp.group.get-comp-group-page-list")
                .param(new ResourceManagerGroupParam(page))
                .doRequest(new INet.RequestCallBack<ResourceManagerGroupResult>() {

                    @Override
                    public void onSuccess(ResourceManagerGroupResult entity) {

                        if (entity.data != null) {
                            // Any page without items gets showEmpty, including pages after the
                            // first.
                            if (entity.data.list != null && entity.data.list.size() > 0) {
                                mView.loadComplete(entity.data.list);
                            } else {
                                mView.showEmpty();
                            }

                            // hasNextPage is checked even after showEmpty, so an empty final page
                            // triggers both showEmpty and loadMoreEnd.
                            if(!entity.data.hasNextPage){
                                mView.loadMoreEnd();
                            }
                        } else {
                            // Null data counts as an error, and loadMoreEnd is not called in that
                            // case.
                            mView.loadError();
                        }
                    }

                    @Override
                    public void onFail(ResourceManagerGroupResult entity) {
                        super.onFail(entity);
                        // The view's error state follows the base onFail handling.
                        mView.loadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {
                        super.noNet(hep);
                        // No-network gets its own view callback, separate from loadError.
                        mView.noNet();
                    }
                });

    }
}
