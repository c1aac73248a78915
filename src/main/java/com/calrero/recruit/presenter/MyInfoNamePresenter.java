/*
 * Drives the display-name choice screen, where the user picks between showing the full name or a
 * short form built from its first character and an honorific. initIntent reads the full name, the
 * sex and the currently shown name, builds the short form and preselects whichever option matches
 * the shown name. The two click methods switch the selection along with mSaveName, and save sends
 * mSaveName only when it differs from the shown name. liftTheCertification separately asks the
 * server whether the identity can be removed and reports the answer to the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrero.recruit.activity.myinfo.MyInfoNameActivity;
import com.calrero.recruit.net.param.CheckRemoveIdentityParam;
import com.calrero.recruit.net.param.myinfo.ChangShowNameParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IMyInfoNameView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class MyInfoNamePresenter {
    private Context mContext;
    private IMyInfoNameView mView;
    private String mFullName;
    private String mChpeName;
    private String mShowName;
    private String mSaveName;
    public MyInfoNamePresenter(Context context, IMyInfoNameView view){
        this.mContext  = context;
        this.mView = view;
    }

    public void initIntent(Intent intent){
        if(intent == null)
            return;
        mFullName = intent.getStringExtra(MyInfoNameActivity.MY_INFO_NAME);
        String sexName = intent.getStringExtra(MyInfoNameActivity.SEX_NAME);
        mShowName = intent.getStringExtra(MyInfoNameActivity.SHOW_NAME);
        // If any of the three extras is missing, the view is left untouched and mSaveName stays
        // null, which makes both click methods do nothing.
        if(TextUtils.isEmpty(mFullName)||TextUtils.isEmpty(sexName)||TextUtils.isEmpty(mShowName)){
            return;
        }
        // The short form is the first character of the full name plus "先生" when sexName is "男",
        // and plus "女士" for any other value.
        if(sexName.equals("男")){
            mChpeName = mFullName.substring(0,1)+"先生";
        }else{
            mChpeName = mFullName.substring(0,1)+"女士";
        }
        mView.showFullName(mFullName);
        mView.showChpeName(mChpeName);
        // Only an exact match with the full name selects it; any other shown name, including one
        // equal to neither option, preselects the short form.
        if(mFullName.equals(mShowName)){
            mSaveName = mFullName;
            mView.isSelectChpeName(false);
            mView.isSelectFullName(true);
        }else{
            mSaveName = mChpeName;
            mView.isSelectChpeName(true);
            mView.isSelectFullName(false);
        }
    }

    public void clickFullName(){
        if(TextUtils.isEmpty(mSaveName)){
            return;
        }
        // Skips the view update when the full name is already selected.
        if(!mSaveName.equals(mFullName)){
            mView.isSelectChpeName(false);
            mView.isSelectFullName(true);
            mSaveName = mFullName;
        }
    }

    public void clickChpeName(){
        if(TextUtils.isEmpty(mSaveName)){
            return;
        }
        // Skips the view update when the short form is already selected.
        if(!mSaveName.equals(mChpeName)){
            mView.isSelectChpeName(true);
            mView.isSelectFullName(false);
            mSaveName = mChpeName;
        }
    }

    public void save() {
        // An unchanged selection closes the screen without sending a request.
        if(mShowName!=null&&mShowName.equals(mSaveName)){
            mView.finishActivity();
        }else{
            ChangShowNameParam param = new ChangShowNameParam(mSaveName);
            new ENet<BaseResult>(mContext)
                    .param( param )
                    .url( "/api/com.calrero.userr.crecruit.app.update-show-name" ).doRequest( new INet.RequestCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult homePositionResult) {
                    mView.saveSuccess();
                }

                @Override
                public void noNet(HttpErrorProxy error) {
                    mView.showNoNetToast();
                }

                @Override
                public void onFail(BaseResult baseResult) {
                    if(!TextUtils.isEmpty(baseResult.msg)){
                        mView.showErrorToast(baseResult.msg);
                    }
                }
            } );
        }
    }

    public void liftTheCertification(){
        CheckRemoveIdentityParam param = new CheckRemoveIdentityParam(3);
        new ENet<BaseResult>(mContext)
                .param( param )
                .url( "/api/com.calrero.rcert.userr.check-can-remove-identity" ).setShowToast( false ).doRequest( new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult homePositionResult) {
                mView.canRemoveIdentity(true,null);
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                mView.showNoNetToast();
            }

            @Override
            public void onFail(BaseResult baseResult) {
                // Only these three result codes produce a negative answer, carrying the server's
                // message; other failures and a null result give the view no callback.
                if(baseResult!= null && (TextUtils.equals( "40013", baseResult.code)
                || TextUtils.equals("40014", baseResult.code)
                || TextUtils.equals("40015", baseResult.code))) {
                    mView.canRemoveIdentity(false,baseResult.msg!=null?baseResult.msg:null);
                }
            }
        } );
    }



}
