/*
 * Describes a main title, a subtitle and two text-and-link pairs labelled above and under; all six
 * fields are strings that may be null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetOrderResult extends BaseResult {

    public Data data;

    public static class Data {
        public String aboveBtnLink;
        public String aboveBtnTxt;
        public String mainTitle;
        public String subTitle;
        public String underBtnLink;
        public String underBtnTxt;
    }
}
