/*
 * Result whose data is a SayHelloStatusBean, held directly without a nested holder.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.SayHelloStatusBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetChatSetting extends BaseResult {
    public SayHelloStatusBean data;
}
