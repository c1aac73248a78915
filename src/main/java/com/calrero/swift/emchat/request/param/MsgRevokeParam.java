/*
 * Holds the values of a message revoke request in @Parma String fields; the revoked id arrives as
 * a long and is stored as text.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MsgRevokeParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imClientId;
    @Parma
    public String imId;

    @Parma
    public String oppositeImId;
    @Parma
    public String msgId;

    public MsgRevokeParam(String imApp, String imClientId, String imId, String oppositeImId, long revokeMsgId) {
        this.imApp = imApp;
        this.imClientId = imClientId;
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        // String.valueOf gives plain decimal text, so 1234L becomes "1234".
        this.msgId = String.valueOf(revokeMsgId);
    }


}
