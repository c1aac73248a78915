/*
 * Hands out builders for the tag-selection screen and performs the frame-type lookup. The lookup
 * posts the key to the job-title-type endpoint and routes the reply to the listener as success
 * with the returned type, as fail with the whole result, or as noNet for transport errors.
 */
package com.calrero.match.util;

import android.content.Context;

import com.calrero.match.inner.IGetFrameTypeListener;
import com.calrero.match.inner.IMatchTagBuilder;
import com.calrero.match.net.Url;
import com.calrero.match.net.param.GetFrameTypeParam;
import com.calrero.match.net.result.GetFrameTypeResult;
import com.calrero.match.net.status.NetStatus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class MatchTagFactory {
    public static IMatchTagBuilder create(){
        return new MatchTagBuilder();
    }
    public static void getFrameType(Context context , String key ,  final IGetFrameTypeListener listener){
        // Default listeners need the Context for their no-network fallback string, so it is
        // injected before the request is sent.
        if (listener instanceof GetFrameTypeDefaultImpl){
            ((GetFrameTypeDefaultImpl)listener).setContext(context);
        }
        new NetOperate<GetFrameTypeResult>(context)
                .urlV1(Url.DOMAIN + "/api/com.calrero.peiqi.get-job-title-type")
                .param(new GetFrameTypeParam(key))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<GetFrameTypeResult>() {
                    @Override
                    public void onResponse(GetFrameTypeResult result) {
                        // NetStatus.checkStatus picks the branch; only a passing result has its
                        // data.type read.
                        if (NetStatus.checkStatus(result)) {
                            // A null listener is allowed; the request still runs and the reply is
                            // dropped.
                            if (listener != null) {
                                listener.success(result.data.type);
                            }
                        } else {
                            if (listener != null) {
                                listener.fail(result);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (listener != null){
                            listener.noNet(error);
                        }
                    }
                },GetFrameTypeResult.class);
    }
}
