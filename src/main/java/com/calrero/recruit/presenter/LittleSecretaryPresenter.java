/*
 * Pages through secretary messages with a cursor. Each loadMore sends mLastId, and a successful
 * page moves the cursor to the id of its last item. A page with no items leaves the cursor
 * unchanged, so the next call asks for the same position again.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.SecretaryParam;
import com.calrero.recruit.net.result.SecretaryMessageResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ILittleSecretaryView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class LittleSecretaryPresenter {

    private final Context mContext;

    private final ILittleSecretaryView mView;

    /**
     * Paging cursor; it starts at 0 as a long field, so the first call sends 0.
     */
    private long mLastId;

    public LittleSecretaryPresenter(Context context, ILittleSecretaryView view) {
        mContext = context;
        mView = view;
    }


    /**
     * 加载更多
     */
    public void loadMore() {

        new ENet<SecretaryMessageResult>(mContext)
                .param(new SecretaryParam(mLastId))
                .clazz(SecretaryMessageResult.class)
                .url("/api/com.calrero.cmsg.recruit.get-recruit-secretary-list")
                .doRequest(new INet.RequestCallBack<SecretaryMessageResult>() {
                    @Override
                    public void onSuccess(SecretaryMessageResult result) {
                        // Only a non-empty page moves the cursor, but the view gets the data
                        // either way, including an empty page.
                        List<SecretaryMessageResult.RecruitSecretaryForm> form = result.data.datas;
                        if (form != null && form.size() > 0) {
                            mLastId = form.get(form.size() - 1).id;
                        }

                        mView.loadSuccess(result.data);
                    }

                    @Override
                    public void onFail(SecretaryMessageResult result) {
                        super.onFail(result);
                        mView.onFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.noNet();
                    }
                });

    }
}
