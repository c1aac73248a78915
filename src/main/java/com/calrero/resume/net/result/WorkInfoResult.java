/*
 * Response bean wrapping a WorkExperienceBean and an int item count in a nested Data, with both
 * types named by full path.
 */
package com.calrero.resume.net.result;

import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 工作经历编辑获取结果类
 */
public class WorkInfoResult extends BaseResult {
    public WorkInfoResult.Data data;

    public static class Data {
        /**
         * data : {}
         * itemNum : 1
         */
        public com.calrero.base.bean.WorkExperienceBean data;
        /**
         * Primitive int, so an unset count reads 0.
         */
        public int itemNum;
    }
}
