/*
 * data is a HomeVasBannerForm made of four display strings, any of which stays null when absent.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ResumeStatusResult extends BaseResult {
    public HomeVasBannerForm data;

    public static class HomeVasBannerForm {
        public String title;
        public String subTitle;
        public String button;
        public String link;
    }
}
