/*
 * Carries a message's main type string, extension type and bizType, read through getters and
 * printed by toString. The bizType here is an int, while MsgExtType.ExtBody keeps bizType as a
 * string.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class RevokeConditionInfoBean extends BaseBean {
    /**
     * 消息的主类型
     */
    private String msgType;
    /**
     * 消息的拓展类型
     */
    private int extType;
    /**
     * 消息的bizType(仅仅在extBody里面才有这个字段)
     */
    private int bizType;


    public String getMsgType() {
        return msgType;
    }

    public int getExtType() {
        return extType;
    }

    public int getBizType() {
        return bizType;
    }

    @Override
    public String toString() {
        return "RevokeConditionInfoBean{" +
                "msgType='" + msgType + '\'' +
                ", extType=" + extType +
                ", bizType=" + bizType +
                '}';
    }
}
