/*
 * Carries per-tab job count limits and the text for a rejection dialog; the three limits are
 * primitive ints and read 0 when absent.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class JobConfigResult extends BaseResult {
    public Data data;

    public static class Data {
        //最大发布职位数-发布中（对应"招聘中" tab）
        public int publishCnt;
        //最大发布职位数-待发布（对应”审核未通过“ tab）
        public int waitPublishCnt;
        //最大发布职位数-已下线（对应"已下线" tab）
        public int endCnt;
        //审核不通过弹框描述
        public String rejectJobDesc;
    }
}
