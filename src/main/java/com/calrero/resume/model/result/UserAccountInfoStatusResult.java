/*
 * Wraps the account status result and exposes a UserInfoStatusBean directly through data.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 获取账户基本信息完整度
 */
public class UserAccountInfoStatusResult extends BaseResult {
    public UserInfoStatusBean data;
}
