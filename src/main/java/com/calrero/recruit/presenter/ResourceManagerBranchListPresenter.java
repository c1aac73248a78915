/*
 * Loads one page of the valid organisation list for a page number and maps the outcome onto the
 * view: items, empty page, end of paging, error or no network. Each call is an independent request
 * with no state kept between pages.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ResourceManagerGroupParam;
import com.calrero.recruit.net.result.ResourceManagerBranchResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IResourceManagerBranchListView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ResourceManagerBranchListPresenter {
    public Context mContext;
    private IResourceManagerBranchListView mView;

    public ResourceManagerBranchListPresenter(Context context, IResourceManagerBranchListView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The page number goes straight into ResourceManagerGroupParam.
     */
    public void loadData(int page){
        new ENet<ResourceManagerBranchResult>(mContext)
                .url("/api/com.calrero.comp.org.get-valid-org-list")
                .param(new ResourceManagerGroupParam(page))
                .doRequest(new INet.RequestCallBack<ResourceManagerBranchResult>() {

                    @Override
                    public void onSuccess(ResourceManagerBranchResult entity) {

                        if (entity.data != null) {
                            // showEmpty is called for any page that comes back without items, not
                            // only the first one.
                            if (entity.data.list != null && entity.data.list.size() > 0) {
                                mView.loadComplete(entity.data.list);
                            } else {
                                mView.showEmpty();
                            }

                            // This check is separate from the list branch. A last page with items
                            // gets loadComplete and loadMoreEnd, and an empty last page gets
                            // showEmpty and loadMoreEnd.
                            if(!entity.data.hasNextPage){
                                mView.loadMoreEnd();
                            }
                        } else {
                            // A response with no data object is treated as an error, with no
                            // paging call.
                            mView.loadError();
                        }
                    }

                    @Override
                    public void onFail(ResourceManagerBranchResult entity) {
                        super.onFail(entity);
                        // The base failure handling runs first, then the view shows its error
                        // state.
                        mView.loadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {
                        super.noNet(hep);
                        mView.noNet();
                    }
                });

    }
}
