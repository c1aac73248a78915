/*
 * Suggests job titles as the user types: a changed keyword is sent to the server, and the returned
 * suggestions go to the caller's IRequestComplete. mLastChange is shared by onTextChanged and the
 * response callback, so replies for earlier keywords are dropped.
 */
package com.calrero.base.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.net.param.UserTitleSuggestParam;
import com.calrero.base.net.result.SuggestPositionResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;

public class PositionV3 extends SuggestBaseModel {

    /**
     * Starts empty, so the first nonempty input always sends a request.
     */
    private String mLastChange = "";

    @Override
    public void onTextChanged(Context context, String change, IRequestComplete complete) {
        // Empty input clears the list at once; repeated identical text sends nothing. mLastChange
        // is updated after these checks so they compare against the previous text.
        if(TextUtils.isEmpty(change)){
            complete.onComplete(new ArrayList<SuggestBaseModel>());
        } else if(!mLastChange.equals(change)){
            getInputHint(context, change, complete);
        }
        mLastChange = change;
    }


    private void getInputHint(final Context context, final String change, final IRequestComplete complete){
        final UserTitleSuggestParam param = new UserTitleSuggestParam(change);
        new ApplyBaseModel().getInputHint(param, new RequestCallbackAdapter<SuggestPositionResult>(){
            @Override
            public void onResponse(SuggestPositionResult object) {
                super.onResponse(object);
                // complete runs only when the status check passes and suggestList is present;
                // otherwise this reply reports nothing.
                if(BaseUtils.handleStatus(context, object)){
                    // ignore results for a keyword that is no longer current
                    if(!param.keyword.equals(mLastChange)){
                        return;
                    }
                    if(object.data != null && object.data.suggestList != null){
                        complete.onComplete(object.data.suggestList);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                complete.onComplete(new ArrayList<SuggestBaseModel>());
            }
        });
    }


}
