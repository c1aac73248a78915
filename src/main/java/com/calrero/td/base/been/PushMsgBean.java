/*
 * Has no setters, so the constructor is the only place the four fields are set. Only payload and
 * pushType have getters; taskId and messageId are read only in toString, for log lines.
 */
package com.calrero.td.base.been;

/**
 * description： 推送消息体。payload 是推送平台透传的原始 json，pushType 是 PushType 的 name（CMD / NOTIFIY）。
 * 整个对象以 Gson json 的形式放进通知的 Intent，再由 Gson 解析回来
 */
public class PushMsgBean {

    private String taskId;
    private String messageId;
    private String payload;
    private String pushType;

    public PushMsgBean(String taskId, String messageId, String payload, String pushType) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
        this.pushType = pushType;
    }

    public String getPayload() {
        return payload;
    }

    public String getPushType() {
        return pushType;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example payload='null'.
        return "PushMsgBean{" +
                "taskId='" + taskId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", payload='" + payload + '\'' +
                ", pushType='" + pushType + '\'' +
                '}';
    }
}
