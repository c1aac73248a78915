/*
 * Holds the request and response beans for resolving a short URL: Param carries shortUrl as an
 * @Parma field, and Result exposes the resolved oriUrl under data.
 */
package com.calrero.recruit.util.scheme.tasks;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;

class BaseSimpleScheme {

    public static class Param extends BaseParamBean {

        public Param(String shortUrl) {
            this.shortUrl = shortUrl;
        }

        @Parma
        String shortUrl;
    }

    public static class Result extends BaseResult {

        public Data data;

        public static class Data {
            public String oriUrl;
        }
    }
}
