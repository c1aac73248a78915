/*
 * Holds one system message: title, content, image and redirect addresses, time and id.
 */
package com.calrero.apply.model;

public class SysMessageDto {

    /**
     * 标题
     */
    public String title;
    /**
     * 消息内容
     */
    public String content;
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * 跳转地址
     */
    public String redirectUrl;
    /**
     * 记录插入的时间
     */
    public long msgDate;
    /**
     * 消息id
     */
    public int msgId;

    @Override
    public String toString() {
        // Joins every field into one line. Null fields appear as "null".
        return "SysMessageDto [title=" + title + ", content=" + content + ", imgUrl=" + imgUrl + ", redirectUrl="
                + redirectUrl + ", msgDate=" + msgDate + ", msgId=" + msgId + "]";
    }


}
