/*
 * Holds the business data of one recruiter-side chat card message: a logo URL, three title texts
 * and body content. It also keeps a masked phone number beside its encoded form, with flags for
 * checking the number and for the masked style. Values move through plain accessors. The only
 * logic is isParamValid, which accepts the message whenever content is non-empty, whatever the
 * other fields hold.
 */
package com.calrero.recruit.bean;

import android.text.TextUtils;

import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;

/**
 * 招聘端 - 微聊消息内容bean
 */
public class WeChatCardMsgBizDataBean extends BaseIMBizDataBean {

    private String logo;// 左侧logo的url地址

    /**
     * Per its comment an empty title1 hides the title view; that decision is made by whoever
     * renders this bean, not here.
     */
    private String title1;// title1为空的话，不显示title_view；
    /**
     * 消息 title
     */
    private String title;
    private String title2;
    private String content;
    /**
     * 脱敏的文本样式，如手机号：138xxxx0000
     */
    private String showNum;
    /**
     * Kept separately from showNum, which is the masked display text; this class never derives one
     * from the other.
     */
    private String encodeNum;
    /**
     * 是检查脱敏的手机号
     */
    private boolean isCheckNum;
    /**
     * 是否是脱敏样式
     */
    private boolean isDesensitiveStyle;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDesensitiveStyle() {
        return isDesensitiveStyle;
    }

    public void setDesensitiveStyle(boolean desensitiveStyle) {
        isDesensitiveStyle = desensitiveStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared partway down the class and reads 0 until set.
     */
    private int bizKey;

    public int getBizKey() {
        return bizKey;
    }

    public void setBizKey(int bizKey) {
        this.bizKey = bizKey;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getEncodeNum() {
        return encodeNum;
    }

    public void setEncodeNum(String encodeNum) {
        this.encodeNum = encodeNum;
    }

    public boolean isCheckNum() {
        return isCheckNum;
    }

    public void setCheckNum(boolean checkNum) {
        isCheckNum = checkNum;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so either makes the message
     * invalid; content of a single space passes because nothing is trimmed.
     */
    @Override
    public boolean isParamValid() {
        // 内容不为空即有效
        if (!TextUtils.isEmpty(content)) {
            return true;
        }
        return false;
    }

}
