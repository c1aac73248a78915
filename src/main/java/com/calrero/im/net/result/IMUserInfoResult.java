/*
 * Result whose data.users lists IMUserInfoBean entries, of which loadImUserInfo passes on only the
 * first.
 */
package com.calrero.im.net.result;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class IMUserInfoResult extends BaseResult {
    public Data data;

    public static class Data{
        public List<IMUserInfoBean> users;
    }
}
