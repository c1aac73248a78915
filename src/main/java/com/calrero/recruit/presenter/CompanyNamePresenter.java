/*
 * Fetches company-name suggestions for a search keyword. Each request is sent 300 ms after the
 * call through a Handler, and the response is returned to the view with the keyword it was made
 * for.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.recruit.net.param.CompanyNameParam;
import com.calrero.recruit.net.result.auth.CompanyNameResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICompanyNameView;

public class CompanyNamePresenter {
    private ICompanyNameView mView;
    private Context         mContext;
    private String          keyWord;

    public CompanyNamePresenter(ICompanyNameView view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    public void getSearchSuggest(String key) {
        keyWord = key;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. Earlier posts are never removed, so each call
        // still sends its own request.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CompanyNameParam param = new CompanyNameParam();
                if(!TextUtils.isEmpty(keyWord)&&!TextUtils.equals(keyWord,key)){
                    param.keyword = key;
                }
                param.keyword = key;
                new ENet<CompanyNameResult>(mContext).locker(mContext).param(param).url("/api/com.calrero.rcert.incumbency.get-comp-name-list").doRequest(new INet.RequestCallBack<CompanyNameResult>() {
                    @Override
                    public void onSuccess(CompanyNameResult entityBean) {
                        // key is passed back so the view can match each response to the text it
                        // was requested for, since replies to successive calls may not arrive in
                        // call order.
                        mView.onSuggestData(entityBean, key);
                    }
                });
            }
        },300);
    }
}
