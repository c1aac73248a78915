/*
 * Converts a list of token ids into file ids with one asynchronous request and reports the outcome
 * to a Listener. The listener's onSuccess receives the fileIds list when the response carries one,
 * and onFail is called otherwise. The failure and no-network paths run the base callback's
 * handling first and then notify the listener.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.net.param.TokenTransitionParam;
import com.calrero.recruit.net.result.TokenTransitionResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class TokenFactory {

    public static void transition(Context context, List<String> tokenIds, final Listener listener) {
        ENet<TokenTransitionResult> eNet = new ENet<>(context);
        eNet.url("/api/com.calrero.future.file.get-file-ids")
                .param(new TokenTransitionParam(tokenIds))
                .doRequest(new INet.RequestCallBack<TokenTransitionResult>() {
                    @Override
                    public void onSuccess(TokenTransitionResult pResult) {
                        // A successful response with a null fileIds list is reported as a failure.
                        // An empty list still counts as success.
                        if (pResult.data.fileIds != null) {
                            listener.onSuccess(pResult.data.fileIds);
                        } else {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onFail(TokenTransitionResult pResult) {
                        super.onFail(pResult);
                        listener.onFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy pErrorProxy) {
                        super.noNet(pErrorProxy);
                        listener.onFail();
                    }
                });
    }

    /**
     * Declared as an abstract class rather than an interface so that onFail can default to doing
     * nothing. Callers only have to implement onSuccess.
     */
    public static abstract class Listener {

        public abstract void onSuccess(List<String> objectIds);

        public void onFail() {
        }

    }
}
