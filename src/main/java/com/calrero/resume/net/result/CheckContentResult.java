package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * Result of a content check; a failed check lists its reasons as strings in tips, as the sample
 * shows.
 */
public class CheckContentResult extends BaseResult {
    /**
     * data : {"title":"","tips":["校验不通过"],"code":""}
     * code : 0
     * message : 操作成功
     * rootErrorCode1 :
     * rootErrorMessage :
     * mobileMessage :
     */
    public CheckContent data;

    public static class CheckContent {
        /**
         * title :
         * tips : ["校验不通过"]
         * code :
         */
        public String title;
        public String code;
        public List<String> tips;
    }
}
