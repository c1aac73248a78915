package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ConversionDeleteParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imClientId;
    @Parma
    public String imId;
    @Parma
    public String oppositeImId;

    /**
     * 会话删除
     *
     * @param imApp        应用来源 h:猎头版 c:职业版
     * @param imClientId   客户端来源
     *                     "web,phone,pad,pc,unknown"
     * @param imId         当前登陆人的云信id
     * @param oppositeImId 对话方id
     */
    public ConversionDeleteParam(String imApp, String imClientId, String imId, String oppositeImId) {
        // Same fields as AllReadParam plus oppositeImId for the other side of the conversation.
        // Values are stored unchecked.
        this.imApp = imApp;
        this.imClientId = imClientId;
        this.imId = imId;
        this.oppositeImId = oppositeImId;
    }

}
