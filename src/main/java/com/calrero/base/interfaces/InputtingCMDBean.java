/*
 * Holds the partner IM id and a display time for a typing-indicator command, and reports itself
 * valid only when that id is non-empty.
 */
package com.calrero.base.interfaces;

import android.text.TextUtils;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * 输入中提示命令消息bean
 */

public class InputtingCMDBean extends BaseIMBizDataBean {

    //与谁聊天对应的key
    private String oppositeImId;          //对方的IM用户名
    //展示时间
    private int showTime;

    public String getOppositeImId() {
        return oppositeImId;
    }

    public int getShowTime() {
        return showTime;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }

}
