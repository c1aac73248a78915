package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *     desc   :  查看微信好友的简历，需要读取好友是否提供简历这个字段
 * </pre>
 */

public class ResumeSharingForBParam extends BaseParamBean {

    /**
     * "resId":"公开简历的encryId",
     */
    @Parma
    public String resId;

    /**
     * sharedUserId	微信发生者的userid
     */
    @Parma
    public String sharedUserId;
}
