/*
 * Holds the Context given at construction and has no other behaviour.
 */
package com.calrero.apply.model.interView;

import android.content.Context;

/**
 * 面试邀约超时，或过期impl
 */

public class InterViewTimeOutImpl {
    private Context mContext;

    public InterViewTimeOutImpl(Context context) {
        mContext = context;

    }



}
