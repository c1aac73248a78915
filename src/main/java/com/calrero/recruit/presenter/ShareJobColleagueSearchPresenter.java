/*
 * Searches the colleague list by keyword through the same workmate-list endpoint that the full
 * colleague list uses, adding the search text to the parameters. The view receives the results
 * together with the text that produced them.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ShareJobParam;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IShareJobColleagueSearchView;

/**
 * description: 搜索同事
 */

public class ShareJobColleagueSearchPresenter {
    private Context mContext;
    private IShareJobColleagueSearchView mView;

    public ShareJobColleagueSearchPresenter( Context mContext, IShareJobColleagueSearchView mView){
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * The text is passed back to upDateListUi alongside the data. Failure and no-network cases are
     * left to the callback's default handling, and a success without a data body updates nothing.
     */
    public void getListData(long jobId , String encodeAccountId, final int type, final String text){
        new ENet<SharejobResult>(mContext).url("/api/com.calrero.job.zzapp.get-workmate-list").param(new ShareJobParam(jobId,encodeAccountId,type,text)).
                doRequest(new INet.RequestCallBack<SharejobResult>() {
                    @Override
                    public void onSuccess(SharejobResult data) {
                        if (data.data != null ){
                            mView.upDateListUi(text,data.data);
                        }

                    }
                });
    }
}
