/*
 * Holds a card's card title, icon, title, content, link text, picture URL, click scheme and a sub
 * and main Card209BtnBean. It also has flags for the shared new style and for cards the user sent,
 * plus a separate card link field. All fields are read-only here, and isParamValid accepts every
 * instance.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * 下面是209卡片的结构数据
 */
public class Card209BizDataBean extends BaseIMBizDataBean {
    private String cardTitle;
    //是否使用公用的新样式
    private boolean newUi;
    //是否为用户自己发送出来的
    private boolean userSend;
    //跳转C-App用的链接
    private String cardLink4Capp;
    private String iconUrl;
    private String title;
    private String content;
    private String linkMsg;
    private String picUrl;
    //点击效果
    private String scheme;
    private Card209BtnBean subBtn;
    private Card209BtnBean mainBtn;

    public String getCardTitle() { return cardTitle; }

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public Card209BtnBean getSubBtn() { return subBtn; }

    public Card209BtnBean getMainBtn() { return mainBtn; }

    public String getLinkMsg() { return linkMsg; }

    public String getScheme() { return scheme; }

    public String getPicUrl() { return picUrl; }

    /**
     * The getter is spelled isNewUI while the field is newUi, and it returns false until the field
     * is set.
     */
    public boolean isNewUI() { return newUi; }

    public boolean isUserSend() { return userSend; }

    public String getCardLink4Capp() { return cardLink4Capp; }

    /**
     * Prints the buttons through Card209BtnBean.toString, so their enable flag does not appear in
     * this output.
     */
    @Override
    public String toString() {
        return "Card209BizDataBean{" +
                "cardTitle='" + cardTitle +
                "'userSend='" + userSend +
                "'newUI='" + newUi +
                "'cardLink4Capp='" + cardLink4Capp +
                "'iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", linkMsg='" + linkMsg + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", scheme='" + scheme + '\'' +
                ", subBtn=" + subBtn +
                ", mainBtn=" + mainBtn +
                '}';
    }

    /**
     * Returns true regardless of content, so an empty card still passes.
     */
    @Override
    public boolean isParamValid() {
        return true;
    }
}
