/*
 * Product guide data for the job detail screen: a list of image guides, each optionally shown with
 * a dialog title and content, and a single HotJobVo block with texts, a status and button data.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class JobDetailProductGuideResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<ProductImgGuideVo> productList;
        public HotJobVo hotJobForm;
    }

    public static class ProductImgGuideVo {
        public String link;
        public String contentImg;

        /**
         * 是否有弹窗样式
         */
        public boolean useShowDialog;
        public String dialogTitle;
        public String dialogContent;
    }

    public static class HotJobVo {
        public String title;
        public String content;
        public String btnText;
        public int status;

        public String rightsBtnText;
        public String rightsBtnUrl;

        /**
         * A boxed Boolean, so it is null when unset; unboxing it in a condition while null throws
         * NullPointerException, unlike the primitive flags elsewhere in this file.
         */
        public Boolean isVip;
    }

}
