package com.calrero.td.base.sdk.push;

import com.calrero.td.base.been.PushMsgBean;

/**
 * description： sdk 结果回调，由 LPBaseApplication 的子类提供并交给 PushManager
 */
public interface OnSDKResponseListener {

    /**
     * 用户点击了推送
     */
    void onClickPush(PushMsgBean pushMsgBean);
}
