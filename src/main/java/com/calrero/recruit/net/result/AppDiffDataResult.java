/*
 * Display configuration grouped by section key: a Recommend block with navigation and
 * search-button colours and an image, a TabBar block with a list of tab items, and two
 * LiveSquareThemeBean blocks. Recommend and TabBar both implement IDiffData and return different
 * type constants, 0 and 1. Both also carry version, startTime and endTime.
 */
package com.calrero.recruit.net.result;

import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.recruit.inter.IDiffData;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class AppDiffDataResult extends BaseResult{


    /**
     * APP_R_REC : {"version":1,"startTime":1,"endTime":1,"status":1,
     * "statusType":1,"navigationBgColor":"#999999","navigationBgImg":"img",
     * "searchBtnBgColor":"#999999","gradientColor":"#999999"}
     * APP_R_TAB : {"version":1,"startTime":2,"endTime":2,"status":1,"type":2,"itemList":[{"selectedIconUrl":"selectedIcon1","normalIconUrl":"normalIcon1","normalTitle":"普通title1","selectedTitle":"点中的title1","selectedTitleColor":"#777777","normalTitleColor":"#888888"},{"selectedIconUrl":"selectedIcon1","normalIconUrl":"normalIcon1","normalTitle":"普通title1","selectedTitle":"点中的title1","selectedTitleColor":"#777777","normalTitleColor":"#888888"}]}
     */

    public Data data;
    /**
     * Field names match the sample's upper-case keys exactly, such as APP_R_REC and APP_R_TAB,
     * with no annotations to rename them.
     */
    public static class Data {
        /**
         * version : 1
         * startTime : 1
         * endTime : 1
         * status : 1
         * statusType : 1
         * navigationBgColor : #999999
         * navigationBgImg : img
         * searchBtnBgColor : #999999
         * gradientColor : #999999
         */

        public Recommend APP_R_REC;
        /**
         * version : 1
         * startTime : 2
         * endTime : 2
         * status : 1
         * type : 2
         * itemList : [{"selectedIconUrl":"selectedIcon1","normalIconUrl":"normalIcon1","normalTitle":"普通title1","selectedTitle":"点中的title1","selectedTitleColor":"#777777","normalTitleColor":"#888888"},{"selectedIconUrl":"selectedIcon1","normalIconUrl":"normalIcon1","normalTitle":"普通title1","selectedTitle":"点中的title1","selectedTitleColor":"#777777","normalTitleColor":"#888888"}]
         */

        public TabBar APP_R_TAB;
        public LiveSquareThemeBean APP_RB_LS;
        public LiveSquareThemeBean APP_RH_LS;
    }

    public  static class Recommend implements IDiffData{
        public int version;
        public long startTime;
        public long endTime;
        public int statusType;
        /**
         * Colours stay as hex text such as #999999; nothing in this class parses them.
         */
        public String navigationBgColor;
        public String navigationBgImg;
        public String searchBtnBgColor;
        public String gradientColor;

        @Override
        public int getDiffType() {
            // Recommend always returns 0 and TabBar returns 1, so this constant separates the two
            // IDiffData kinds.
            return 0;
        }
    }

    public static class TabBar implements IDiffData{
        public int version;
        public long startTime;
        public long endTime;
        public int type;
        /**
         * Each TabBarIcon holds a selected value and a normal value for its icon URL, its title
         * and its title colour.
         */
        public List<TabBarIcon> itemList;

        @Override
        public int getDiffType() {
            return 1;
        }
    }


    public static class TabBarIcon  {
        /**
         * selectedIconUrl : selectedIcon1
         * normalIconUrl : normalIcon1
         * normalTitle : 普通title1
         * selectedTitle : 点中的title1
         * selectedTitleColor : #777777
         * normalTitleColor : #888888
         */

        public String selectedIconUrl;
        public String normalIconUrl;
        public String normalTitle;
        public String selectedTitle;
        public String selectedTitleColor;
        public String normalTitleColor;

    }
}
