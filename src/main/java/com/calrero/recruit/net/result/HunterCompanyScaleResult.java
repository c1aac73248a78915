/*
 * Holds a list of NameCodeModel entries in compScales; the holder and the list start null.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 猎企-公司规模
 **/
public class HunterCompanyScaleResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<NameCodeModel> compScales;
    }
}
