/*
 * Wraps NetOperate calls for emoticon data. requestEmoticonsData sends an EmoticonsParam and maps
 * the EmoticonsResult reply, or an error, onto an EmoticonsCallback. requestEmoData passes the
 * caller's callback straight through with EmojiResult as the target type. Both use the Context
 * given at construction.
 */
package com.sellanor.request;

import android.content.Context;

import com.sellanor.request.param.EmoticonsParam;
import com.sellanor.request.result.EmojiResult;
import com.sellanor.request.result.EmoticonsResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class EmoticonsModel {

    private Context context;

    public EmoticonsModel(Context context) {
        this.context = context;
    }

    public void requestEmoticonsData(String path, final EmoticonsCallback reqCallback) {
        // A null path returns at once, and the callback is never called.
        if (path == null) {
            return;
        }
        new NetOperate<>(context).urlV1(path)
                .param(new EmoticonsParam(null))
                .callBack(new NetOperate.SimpleRequestCallBack<EmoticonsResult>() {
                    @Override
                    public void onResponse(EmoticonsResult response) {
                        // Data present means success. A reply without data reports its own code
                        // and msg. No reply at all reports "-1" with a fixed message.
                        if (response != null && response.data != null) {
                            reqCallback.onSuccess(response.data);
                        } else if (response != null) {
                            reqCallback.onFailed(response.code, response.msg);
                        } else {
                            reqCallback.onFailed("-1", "服务器异常");
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        // msgcode is turned into a string by concatenation with "".
                        reqCallback.onFailed(httpErrorProxy.msgcode +"",httpErrorProxy.getMessage());
                    }
                }, EmoticonsResult.class)
                .doRequestV1();
    }

    public void requestEmoData(String path, final NetOperate.SimpleRequestCallBack<EmojiResult> callBack) {
        // Unlike requestEmoticonsData, this has no null check on path and sends no parameter bean.
        new NetOperate<>(context).urlV1(path)
                .param(null)
                .callBack(callBack, EmojiResult.class)
                .doRequestV1();
    }
}
