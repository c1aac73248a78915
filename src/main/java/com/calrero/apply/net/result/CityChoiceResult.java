/*
 * Holds hot city codes as plain strings, full CityForm entries and NameCodeForm continents under
 * data; both the outer class and Data implement Serializable.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CityChoiceResult extends BaseResult implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public List<String> hotCityCodes;
        public List<CityForm> cities;
        public List<NameCodeForm> continents;
    }

}
