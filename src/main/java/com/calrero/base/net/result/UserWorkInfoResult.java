/*
 * A response whose data is a UserWorkInfoBean holding the user's work info.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.userinfo.UserWorkInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UserWorkInfoResult extends BaseResult {
    public UserWorkInfoBean data;
}
