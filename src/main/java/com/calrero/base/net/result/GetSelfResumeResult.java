/*
 * Holds a name and an object id for the user's own resume.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 获取个人中心简历信息
 */
public class GetSelfResumeResult extends BaseResult {
    public Data data;

    public static class Data {
        public String name;
        public String objectId;
    }
}
