/*
 * Holds a platform notice response. data wraps one NoticForm with a title, content, button text
 * and an int version, and the classes only carry these values.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PlatformADResult extends BaseResult {

    public Data data;

    public static class Data {

        public NoticForm indexNotic;

    }

    public static class NoticForm {

        public int version;

        public String title;

        public String content;

        public String btnText;

    }

}
