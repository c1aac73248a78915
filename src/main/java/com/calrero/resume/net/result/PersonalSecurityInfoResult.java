/*
 * Response bean holding a list of entries, each a title with a link, nested as data.data.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * @ClassName PersonalSecurityInfoResult
 */
public class PersonalSecurityInfoResult extends BaseResult {
    /**
     * data : [{"title":"头像\"被用于...\"","link":"a.png"},{"title":"姓名\"被用于...\"","link":"b.png"}]
     */
    public Data data;

    /**
     * Element type of Data.data; each entry pairs a title string with a link string, as in the
     * sample.
     */
    public static class PersonalInfoSecurityVo {
        /**
         * title : 头像"被用于..."
         * link : a.png
         */
        public String title;
        public String link;
    }

    public static class Data {
        public List<PersonalInfoSecurityVo> data;
    }
}
