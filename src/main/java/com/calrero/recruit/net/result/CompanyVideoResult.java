/*
 * Holds a list of CompanyVideoInfo entries and two int counters in Data, whose private fields have
 * getters but no setters in this class.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyVideoInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyVideoResult extends BaseResult {

    public Data data;

    public static class Data {
        /**
         * Reads 0 when never assigned, as does maxCnt.
         */
        private int effectCnt;
        private int maxCnt;
        private List<CompanyVideoInfo> videoList;

        public int getEffectCnt() {
            return effectCnt;
        }

        public int getMaxCnt() {
            return maxCnt;
        }

        public List<CompanyVideoInfo> getVideoList() {
            return videoList;
        }
    }

}
