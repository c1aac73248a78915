/*
 * Edits a single account ID that is shared through mStringEdText. initIntent fills the text box
 * from the launching Intent, and afterTextChanged keeps the trimmed text and turns the delete and
 * save controls on or off. save checks the length of the last text before sending it to the
 * server.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import com.calrero.recruit.net.param.myinfo.ChangWeiXinParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IWeChatIDView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class WeChatIDPresenter {
    private IWeChatIDView mView;
    private Context mContext;
    /**
     * Holds the Intent value, or the latest trimmed input after any edit.
     */
    private  String mStringEdText;
    /**
     * Fixed message shown when the length check in save fails.
     */
    private String mMessage = "请输入正确的微信号码";

    public WeChatIDPresenter(Context context,IWeChatIDView view ) {
        this.mContext = context;
        this.mView = view;
    }
    public void initIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        mStringEdText = intent.getStringExtra("StringWXEdText");
        // A non-empty prefilled value enables save at once; otherwise save starts disabled.
        if (!TextUtils.isEmpty(mStringEdText)) {
            mView.setEditText(mStringEdText);
            mView.canSave(true);

        } else {
            mView.canSave(false);

        }

    }

    public void afterTextChanged(Editable editable) {
        if (editable!=null) {
            // Text is trimmed, so "  ab  " is stored as "ab", and a null Editable counts as empty.
            mStringEdText = editable.toString().trim();

        }else {
            mStringEdText="";
        }
        // The delete button and save are both shown only for non-empty text.
        if (TextUtils.isEmpty(mStringEdText)) {
            mView.showDlete(false);
            mView.canSave(false);

        } else {
            mView.showDlete(true);
            mView.canSave(true);

        }
    }

    public void save() {
        // Accepts lengths 6 to 20: five characters are rejected, 20 pass and 21 are rejected.
        if (mStringEdText.length()>5&&mStringEdText.length()<21) {
            ChangWeiXinParam params = new ChangWeiXinParam(mStringEdText);
            new ENet<BaseResult>(mContext)
                    .clazz(BaseResult.class)
                    .param(params)
                    .url("/api/com.calrero.userr.crecruit.app.update-user-weixin")
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {

                            mView.saveSuccess();
                        }

                        @Override
                        public void noNet(HttpErrorProxy proxy) {
                            mView.showNoNetToast();

                        }
                        @Override
                        public void onFail(BaseResult result) {
                           // Shows the server's message only when it is non-empty; otherwise the
                           // failure passes silently.
                           if (!TextUtils.isEmpty(result.msg)) {
                               mView.showErrorToast(result.msg);
                           }
                        }
                    });

        } else {
            mView.showErrorToast(mMessage);

        }
    }

}
