/*
 * Carries a page of profile-view records. data holds UserBrowseResDto entries and a boolean
 * hasNextPage that defaults to false.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class WhoSeeMeResultNew extends BaseResult {


    /**
     * data : {"datas":[],"hasNextPage":false}
     */

    public Data data;


    /**
     * hasNextPage is a primitive, so a response without it ends paging as if it were the last
     * page.
     */
    public static class Data {
        /**
         * datas : []
         * hasNextPage : false
         */

        public boolean hasNextPage;
        public List<UserBrowseResDto> datas;

    }

    public static class UserBrowseResDto {
        /**
         * userId : 0
         * viewTime : 1530589520000
         * runJobCnt : 2
         * readFlag : 0
         */

        public String name;
        public String photo;
        /**
         * userId is a String even though the sample shows it as 0, so code must compare it as
         * text.
         */
        public String userId;
        public String jobTitle;
        public String userKind;
        public String compName;
        /**
         * viewTime is a long; the sample holds a 13-digit value, and a missing one reads as 0.
         */
        public long viewTime;
        public int runJobCnt;
        /**
         * runJobCnt and readFlag are ints and read 0 when absent.
         */
        public int readFlag;
        public List<PositionInfoBean> jobList;

    }
}
