/*
 * Serves a search screen. getSearchSuggest requests suggestions for a typed key and hands them
 * back together with that key. getPosition loads the user's recruiting positions. Suggestion
 * responses with a failing status, and suggestion requests with no network, are dropped without
 * telling the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.RecruitSearchSuggest;
import com.calrero.recruit.net.result.RecruitSearchPositonResult;
import com.calrero.recruit.net.result.RecruitSearchSuggestResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.ISearchView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ISearchPresenter {


    private ISearchView mView;
    private Context mContext;
    public ISearchPresenter(Context mContext, ISearchView view){
        this.mView = view;
        this.mContext = mContext;
    }

    public void getSearchSuggest(final String key){
        // locker(mContext) and the status-check override apply only to the suggestion request, not
        // to getPosition.
        new ENet<RecruitSearchSuggestResult>(mContext)
                .locker(mContext)
                .param(new RecruitSearchSuggest(key))
                .url("/api/com.calrero.searchfront4r.app.suggest")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<RecruitSearchSuggestResult>() {
                    @Override
                    public void onSuccess(RecruitSearchSuggestResult result) {
                        if (NetStatus.checkStatus(result)) {
                            // The key goes back with the result so the view can tell which query a
                            // response belongs to.
                            mView.onSearchSuggest(result,key);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                    }
                });
    }

    public void getPosition(){
        new ENet<RecruitSearchPositonResult>(mContext)
                .url("/api/com.calrero.job.zzapp.get-user-recruiting-jobs")
                .doRequest(new INet.RequestCallBack<RecruitSearchPositonResult>() {
                    @Override
                    public void onSuccess(RecruitSearchPositonResult result) {
                        // Results with null data never reach the view.
                        if (result.data != null) {
                            mView.onPositionData(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        // Only runs the base no-network handling; getSearchSuggest's empty
                        // override skips it.
                        super.noNet(errorProxy);
                    }
                });
    }
}
