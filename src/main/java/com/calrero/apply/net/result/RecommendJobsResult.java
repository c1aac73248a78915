/*
 * Carries a page of recommended positions. data holds the Position list and a next-page flag, and
 * both data and datas are annotated with ResultFieldCheck.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.Position;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;

import java.util.List;

public class RecommendJobsResult extends BaseResult {


    /**
     * data : {"isHaveNext":0,"datas":[]}
     */

    @ResultFieldCheck
    public Data data;

    /**
     * isHaveNext is an int, so a missing value reads as 0, the same as the sample value, and
     * cannot be told apart from it.
     */
    public static class Data {
        /**
         * isHaveNext : 0
         * datas : []
         */

        public int isHaveNext;
        @ResultFieldCheck
        public List<Position> datas;

    }
}
