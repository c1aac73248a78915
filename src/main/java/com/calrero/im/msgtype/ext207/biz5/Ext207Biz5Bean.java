/*
 * Biz data for ext 207 / biz 5 messages: title, content, a masked number for display, an encoded
 * number for decryption, and a bizKey that selects handling for 1 (isWX) or 2 (isTel). imId and
 * msgId are set by the binder from the message. clearTextMode and clearText are set by the view
 * after decoding.
 */
package com.calrero.im.msgtype.ext207.biz5;

import com.calrero.base.bean.BaseIMBizDataBean;

public class Ext207Biz5Bean extends BaseIMBizDataBean {

    private String title;
    private String content;
    // 加密码
    private String encodeNum;
    private String showNum;

    // 1:微信 2:电话
    private int bizKey;

    private String imId;
    private long msgId;

    private boolean clearTextMode;
    private String clearText;

    public String getTitle() {
        return title;
    }

    public int getBizKey() {
        return bizKey;
    }

    public String getContent() {
        return content;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getEncodeNum() {
        return encodeNum;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public boolean isClearTextMode() {
        return clearTextMode;
    }

    public void setClearTextMode(boolean clearTextMode) {
        this.clearTextMode = clearTextMode;
    }

    public String getClearText() {
        return clearText;
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /**
     * Any bizKey other than 1 or 2 makes both isWX and isTel false.
     */
    public boolean isWX() {
        return bizKey == 1;
    }

    public boolean isTel() {
        return bizKey == 2;
    }

    @Override
    public boolean isParamValid() {
        return true;
    }

}
