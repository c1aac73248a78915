/*
 * Loads the wallet summary for IMyWalletView and handles a consulting flow. askServer records a
 * sales lead and opens a consulting dialog, and isShowLeads asks the server whether lead content
 * exists and passes its data on. Each method issues its own independent request with the Context
 * given at construction.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.RecordSaleLeadsParams;
import com.calrero.recruit.net.result.MyWalletResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IMyWalletView;
import com.calrero.recruit.widget.dialog.ConsultingAppealDialog;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class MyWalletPresenter {
    private final Context mContext;
    private final IMyWalletView mView;

    public MyWalletPresenter(Context context,IMyWalletView view){
        this.mContext = context;
        this.mView = view;
    }

    public void loadData() {
        new ENet<MyWalletResult>(mContext).url( "/api/com.calrero.resourceintegration.resource.app.get-my-wallet").clazz( MyWalletResult.class ).doRequest( new INet.RequestCallBack<MyWalletResult>() {
            @Override
            public void onSuccess(MyWalletResult myWalletResult) {
                // The whole result object, not only its data field, goes to the view.
                mView.loadComplete(myWalletResult);
            }

            @Override
            public void onFail(MyWalletResult error) {
                super.onFail(error);
                mView.showFail();
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                super.noNet( error );
                mView.noNet();
            }
        } );
    }

    public void askServer() {
        // The lead request is sent with no callback, and the dialog opens right away without
        // waiting for the request's outcome.
        ENet.OnlyParamRequest(new RecordSaleLeadsParams("100434"),"/api/com.calrero.future.semleads.save-app-leads");
        new ConsultingAppealDialog().show(mContext);

    }

    public void isShowLeads() {
        new ENet<ShowLeadsResult>(mContext).url("/api/com.calrero.future.semleads.show-app-leads").doRequest(new INet.RequestCallBack<ShowLeadsResult>() {
            @Override
            public void onSuccess(ShowLeadsResult result) {
                // Only a successful result with non-null data reaches the view; failure and
                // no-network are not overridden here.
                if(result.data != null){
                    mView.showLeads(result.data);
                }
            }
        });
    }
}
