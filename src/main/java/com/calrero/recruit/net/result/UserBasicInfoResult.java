/*
 * Wraps a UserBasicInfoBean as the data of a BaseResult response.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UserBasicInfoResult extends BaseResult {
    public UserBasicInfoBean data;
}
