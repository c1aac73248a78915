/*
 * Holds NameCodeForm entries in data.industries, the same form type that CityChoiceResult uses for
 * continents.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.NameCodeForm;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class IndustryChoiceResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<NameCodeForm> industries;
    }

}
