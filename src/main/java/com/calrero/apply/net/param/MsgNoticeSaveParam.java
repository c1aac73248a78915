/*
 * Carries message notification settings: a list of keyed switches, several boxed Boolean flags
 * that may stay null, and receive start and end strings. isParamValid passes only when
 * receiveStart and receiveEnd are both neither null nor zero-length.
 */
package com.calrero.apply.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * desc   : 保存消息通知设置
 */
public class MsgNoticeSaveParam extends BaseParam {

    @Parma
    public List<SwitchValuesParam> switchValueList;
    @Parma
    public Boolean allowRecommend;

    @Parma
    public Boolean soundOn;//开启声音

    @Parma
    public Boolean telNoticeStatus;//电话提醒
    @Parma
    public Boolean smsNoticeStatus;//短信提醒
    @Parma
    public Boolean pushDetail;//推送中包含内容

    @Parma
    public String receiveStart;
    @Parma
    public String receiveEnd;


    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(receiveStart) && !TextUtils.isEmpty(receiveEnd);
    }
}
