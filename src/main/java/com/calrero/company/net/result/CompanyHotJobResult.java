/*
 * Result type whose data carries a list of CompanyHotJobBeen items, a Tracking2FeInfo value in
 * passThroughData, and a hasNext flag.
 */
package com.calrero.company.net.result;

import com.calrero.base.bean.CompanyHotJobBeen;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyHotJobResult extends BaseResult {

    public Data data;

    public static class Data {

        public List<CompanyHotJobBeen> jobForms;

        public Tracking2FeInfo passThroughData;

        public boolean hasNext;
    }
}
