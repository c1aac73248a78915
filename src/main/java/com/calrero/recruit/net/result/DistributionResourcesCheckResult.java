/*
 * Holds five strings in Data: a successMessage, a jump text with its link and a return text with
 * its link; any may be null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class DistributionResourcesCheckResult extends BaseResult {

    public Data data;

    public static class Data {
        public String successMessage;   // 是否放行  不为空  说明不放心
        public String jumpDesc;   // 跳转文案  返回空  说明展示两个按钮
        public String jumpLinkUrl;  // 跳链
        public String returnDesc;  // 返回按钮文案
        public String returnLinkUrl;

    }
}
