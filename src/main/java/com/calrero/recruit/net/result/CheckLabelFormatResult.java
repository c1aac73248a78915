/*
 * Result of checking custom tag texts, where each LabelFormatForm pairs a tag name with its
 * boolean customTagFormatFlag.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * Exp  : 检测文案是否合法
 */

public class CheckLabelFormatResult extends BaseResult {

    /**
     * data : {tagList:[{customTagName:"的英文",customTagFormatFlag:true}]}
     * errNo : 0
     */


    public static class Data {
        public List<LabelFormatForm> tagList;
    }

    public static class LabelFormatForm {
        /**
         * customTagName : 的英文
         * customTagFormatFlag : true
         */

        public String customTagName;
        /**
         * A primitive, so an entry whose flag is never assigned reads false.
         */
        public boolean customTagFormatFlag;
    }

    public Data data;

}
