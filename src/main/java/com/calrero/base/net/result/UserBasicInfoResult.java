/*
 * A response whose data is a UserBasicInfoBean holding the user's basic info.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.userinfo.UserBasicInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UserBasicInfoResult extends BaseResult {
    public UserBasicInfoBean data;
}
