/*
 * Tip dialog payload: show and showCloseBtn are primitive booleans, so a payload lacking them
 * reads false, and the title, body, button text and link are strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LicenseSupplementTipResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean show;


        public String link;

        public boolean showCloseBtn;
        public String titleText;
        public String content;
        public String btnText;

    }
}
