/*
 * Gives frame-type lookups default failure handling: a server-side failure toasts the result's
 * message, and a network error toasts the error's message or, when that is null, a localized
 * no-network string.
 */
package com.calrero.match.util;

import android.content.Context;

import com.calrero.match.R;
import com.calrero.match.inner.IGetFrameTypeListener;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public abstract class GetFrameTypeDefaultImpl implements IGetFrameTypeListener{
    /**
     * Read only by the noNet fallback.
     */
    private Context mContext;
    protected void setContext(Context c){
        mContext = c;
    }
    @Override
    public void fail(BaseResult pair) {
        LPToast.normal(pair.msg);
    }

    @Override
    public void noNet(HttpErrorProxy error) {
        LPToast.normal(error.getMessage() == null ? mContext.getString(R.string.match_tag_no_net) : error.getMessage());
    }
}
