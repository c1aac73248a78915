/*
 * Holds the context passed at construction and hands it back unchanged through getContext.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

/**
 * 用户相关请求的基类, 保存请求用的上下文
 */
public class BaseModel {

    private final Context mContext;

    public BaseModel(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
