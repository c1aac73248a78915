/*
 * Holds a card made of a module list, left and right buttons, and a message id, which is the only
 * field with a setter. The card is valid only when the module list has at least one entry.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class Card210BizDataBean extends BaseIMBizDataBean {
    private List<Card210BizDataItemBean> moduleList;
    private Card210BtnBean leftBtn;
    private Card210BtnBean rightBtn;
    private long msgId;

    public List<Card210BizDataItemBean> getModuleList() {
        return moduleList;
    }

    public Card210BtnBean getLeftBtn() {
        return leftBtn;
    }

    public Card210BtnBean getRightBtn() {
        return rightBtn;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /**
     * Checks only that moduleList is non-empty. The items are not validated here, since each item
     * checks itself through its own isParamValid.
     */
    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(moduleList);
    }
}
