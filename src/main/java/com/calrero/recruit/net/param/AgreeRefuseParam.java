/*
 * Request parameters for accepting or refusing a message-based request. The class carries the
 * message key, the other party's IM id, the decision and an optional address payload, and
 * validates the two ids.
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

public class AgreeRefuseParam extends BaseParam {

    /**
     * 发送消息的ID
     */
    @Parma
    public String bizKey;

    /**
     * 发送消息的对方的imId
     */
    @Parma
    public String oppositeImId;

    @Parma
    public boolean accept;

    /**
     * 用户所选择的地址信息
     */
    @Parma
    public String data;

    /**
     * Valid only when both bizKey and oppositeImId are non-null and non-empty. The accept flag and
     * data are not checked, so a null address still passes.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(bizKey)
                && !TextUtils.isEmpty(oppositeImId);
    }
}
