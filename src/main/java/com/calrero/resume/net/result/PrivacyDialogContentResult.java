/*
 * Response bean describing dialog content: a title, a subtitle and a list of body sections, each a
 * ResumePrivacyDialogItemInfoBean with an image url, a section title and section text as the
 * sample shows.
 */
package com.calrero.resume.net.result;

import com.calrero.resume.model.bean.ResumePrivacyDialogItemInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class PrivacyDialogContentResult extends BaseResult {

    /**
     * data : {"title":"自定义标题","subTitle":"自定义副标题","bodyTextVos":[{"bodyTextTitleImageUrl":"10001.jpg","bodyTextTitle":"自定义正文小标题","bodyTextContent":"自定义正文内容"}]}
     */

    public Data data;

    public static class Data {
        /**
         * title : 自定义标题
         * subTitle : 自定义副标题
         * bodyTextVos : [{"bodyTextTitleImageUrl":"10001.jpg","bodyTextTitle":"自定义正文小标题","bodyTextContent":"自定义正文内容"}]
         */

        public String title;
        public String subTitle;
        public List<ResumePrivacyDialogItemInfoBean> bodyTextVos;
    }
}
