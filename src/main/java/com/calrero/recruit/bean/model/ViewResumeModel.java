/*
 * Requests another user's resume detail from the server through ENet and relays the outcome to an
 * OtherResumeListener. Success passes the parsed result, while a server failure and a missing
 * network both report failed with null rather than the received result.
 */
package com.calrero.recruit.bean.model;

import android.content.Context;

import com.calrero.recruit.net.param.OtherResumeParam;
import com.calrero.recruit.net.result.OtherResumeResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ViewResumeModel {
    private final Context mContext;

    public interface OtherResumeListener {
        void success( OtherResumeResult result );

        void failed( OtherResumeResult result );
    }

    public ViewResumeModel( Context mContext ) {
        this.mContext = mContext;
    }

    public void resumeRequest( OtherResumeParam param, final OtherResumeListener listener ) {
        // With no context, no request is made and the listener is never called.
        if ( mContext == null ) {
            return;
        }
        new ENet<>( mContext ).url( "/api/com.calrero.rresume.crecruit.resumeview.detail-v1" )
                .param( param ).doRequest( new INet.RequestCallBack<OtherResumeResult>() {
            @Override public void onSuccess( OtherResumeResult resultBean ) {
                listener.success( resultBean );
            }

            @Override public void onFail( OtherResumeResult resultBean ) {
                // Runs the base callback's failure handling before notifying the listener.
                super.onFail( resultBean );
                listener.failed( null );
            }

            @Override public void noNet( HttpErrorProxy httpErrorProxy ) {
                super.noNet( httpErrorProxy );
                listener.failed( null );
            }
        } );
    }
}
