/*
 * A response whose data is a UserInfoStatusBean holding the profile completion status.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PerfectInfoResult extends BaseResult {
    public UserInfoStatusBean data;
}
