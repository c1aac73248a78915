/*
 * A response whose data is a MsgNoticeStatusBean holding the message notification status.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.userinfo.MsgNoticeStatusBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MsgNoticeStatusResult extends BaseResult {
    public MsgNoticeStatusBean data;
}
