/*
 * Carries real-time query suggestions. data holds a list of keyword beans plus a Tracking2FeInfo
 * pass-through object, and each bean pairs a suggested word with a flag.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecommendQueryRealtimeResult extends BaseResult {


    /**
     * data : {"recommendQueryModel":[{"needSearch":true,"recommendWord":"公文写作"},{"needSearch":true,"recommendWord":"办公室主任"}],"passThroughDataVo":{...}}
     */

    public Data data;


    public static class Data {
        /**
         * recommendQueryModel : [{"needSearch":true,"recommendWord":"公文写作"},{"needSearch":true,"recommendWord":"办公室主任"}]
         */

        public List<RecommendKeywordBean> recommendQueryModel;
        /**
         * Kept apart from the keyword list; it stays null when the response has no pass-through
         * object.
         */
        public Tracking2FeInfo passThroughDataVo;

    }

    /**
     * needSearch is a primitive boolean, so an entry lacking it reads as false.
     */
    public static class RecommendKeywordBean {
        /**
         * needSearch : true
         * recommendWord : 公文写作
         */

        public boolean needSearch;
        public String recommendWord;



    }
}
