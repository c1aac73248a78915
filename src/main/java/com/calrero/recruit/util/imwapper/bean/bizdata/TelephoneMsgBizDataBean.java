/*
 * Holds a telephone card message: a contact name and title, the coded number, a style flag, and
 * the fields used to report a number. Only codedTel decides validity, so every other field may be
 * left unset.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import android.text.TextUtils;

public class TelephoneMsgBizDataBean extends BaseIMBizDataBean {

    private String name;
    /**
     * The only field isParamValid checks; its setter is named setEncrytedTel, not setCodedTel.
     */
    private String codedTel;
    private boolean isDesensitiveStyle;
    private String title;
    /**
     * 举报号码功能
     */
    private int bizKey; //电话是自己企业或是其他企业
    /**
     * Unlike codedTel, neither this nor showNum takes part in validation.
     */
    private String encodeNum;
    private String showNum; //带区号的电话号码
    private String content;
    private boolean isCheckNum; //是否显示举报按钮

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodedTel() {
        return codedTel;
    }

    public void setEncrytedTel(String codedTel) {
        this.codedTel = codedTel;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Valid when codedTel is non-null and non-empty; name, title, content and the number fields
     * may all be empty.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(codedTel);
    }
}
