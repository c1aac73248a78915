/*
 * Backs the job-position edit screen. It fills the field from the starting Intent, keeps a trimmed
 * copy of the text as the user types to drive the character counter and the save button, and sends
 * that text to the server on save. mStringEdText is the state these three steps share, so save
 * sends whatever initIntent or the last afterTextChanged left there.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import com.calrero.recruit.net.param.myinfo.ChangePositionNameParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IMyDutiesView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class MyDutiesPresenter {
    private Context mContext;
    private IMyDutiesView mView;
    /**
     * Suffix appended to the current length for the counter label, so five characters show "5/30".
     */
    private String mNumberD = "/30";
    private String mStringEdText;
    public MyDutiesPresenter(Context context, IMyDutiesView view){
        this.mContext  = context;
        this.mView = view;
    }

    public void initIntent(Intent intent){
        if(intent == null)
            return;
        mStringEdText = intent.getStringExtra("StringEdText");
        // Save is enabled only when the Intent carried non-empty text; the field is filled only in
        // that case.
        if(!TextUtils.isEmpty(mStringEdText)){
            mView.setEditText(mStringEdText);
            mView.canSave(true);
        }else{
            mView.canSave(false);
        }
    }

    public void afterTextChanged(Editable s){
        if(s != null){
            // Length is counted after trimming, so "  ab " shows "2/30"; a null or all-blank edit
            // shows "0/30" and disables save.
            mStringEdText = s.toString().trim();
        }else{
            mStringEdText = "";
        }
        if(TextUtils.isEmpty(mStringEdText)){
            mView.setNumber("0"+mNumberD);
            mView.canSave(false);
        }else{
            mView.setNumber(mStringEdText.length() + mNumberD);
            mView.canSave(true);
        }
    }

    public void save() {
        ChangePositionNameParam param = new ChangePositionNameParam(mStringEdText);
        new ENet<>(mContext).clazz(BaseResult.class)
                .param(param)
                .url("/api/com.calrero.userr.crecruit.app.update-user-job-position")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        mView.saveSuccess();
                    }

                    @Override
                    public void noNet(HttpErrorProxy erro) {
                        mView.showNoNetToast();
                    }

                    @Override
                    public void onFail(BaseResult data) {
                        // A failure that carries no message shows nothing.
                        if(!TextUtils.isEmpty(data.msg)){
                            mView.showErrorToast(data.msg);
                        }
                    }
                });
    }
}
