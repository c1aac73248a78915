/*
 * Response model extending BaseResult whose data payload splits CountryCodeBean entries into a hot
 * list and a normal list.
 */
package com.calrero.swift.push.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.push.bean.CountryCodeBean;

import java.util.List;

public class ConfigResult extends BaseResult {

    public Data data;

    public static class Data {

        public List<CountryCodeBean> hot;

        public List<CountryCodeBean> normal;

    }
}
