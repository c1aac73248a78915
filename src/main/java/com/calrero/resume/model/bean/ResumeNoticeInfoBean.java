/*
 * Carries the content of one notice card (title, message, highlighted words, link and button
 * label) behind plain getters and setters, with a toString that prints every field. Fields start
 * as null and accept any value through their setters.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseBean;
import com.calrero.base.bean.HighLightWordBean;

public class ResumeNoticeInfoBean extends BaseBean {

    private String cardTitle;//卡片标题

    private String message; // 消息文本

    /**
     * Unlike the string fields, this is an object whose own toString is used inline when this bean
     * is printed.
     */
    private HighLightWordBean highLightWords;

    private String linkUrl; // 跳转连接

    private String buttonText; // 按钮文本

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HighLightWordBean getHighLightWords() {
        return highLightWords;
    }

    public void setHighLightWords(HighLightWordBean highLightWords) {
        this.highLightWords = highLightWords;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes but not highLightWords. For example, a null
        // title prints as cardTitle='null' while a null highlight prints as highLightWords=null.
        return "ResumeNoticeInfoBean{" +
                "cardTitle='" + cardTitle + '\'' +
                ", message='" + message + '\'' +
                ", highLightWords=" + highLightWords +
                ", linkUrl='" + linkUrl + '\'' +
                ", buttonText='" + buttonText + '\'' +
                '}';
    }
}
