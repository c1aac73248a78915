/*
 * Job search response. Its data holds a match list, pass-through tracking data, and a page of jobs
 * with a total count and a hasNextPage flag.
 */
package com.calrero.userhome.net.result;

import com.calrero.base.bean.OperJobFormBean;
import com.calrero.base.bean.Tracking2FeInfo;

import java.util.List;

public class RecruiterJobSearchResult extends PersonalHomeBaseResult {

    public Data data;

    public static class PageDto {
        /**
         * Primitive fields default to 0 and false when they are not set.
         */
        public int totalCount;
        public List<OperJobFormBean> datas;
        public boolean hasNextPage;
    }

    public static  class Data {
        public List<OperJobFormBean> matchJobList;
        public Tracking2FeInfo passThroughData;
        public PageDto pageDto;
    }
}
