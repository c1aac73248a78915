/*
 * Response bean that wraps an EduExperience and an item count together in a nested Data object.
 */
package com.calrero.resume.net.result;

import com.calrero.base.bean.EduExperience;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 教育经历编辑获取结果类
 */
public class EduInfoResult extends BaseResult {
    /**
     * data : {"data":{},"itemNum":5}
     */
    public Data data;

    public static class Data {
        /**
         * data : {}
         * itemNum : 5   //添加教育经历时的item条目
         */
        public EduExperience data;
        /**
         * Primitive int, so it reads 0 whenever no count was set.
         */
        public int itemNum;
    }

}
