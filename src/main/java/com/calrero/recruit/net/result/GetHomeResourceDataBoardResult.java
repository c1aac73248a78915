/*
 * Holds titles, a subtitle URL and a list of ReportViewItemVo items, each with icon, code, title
 * and URL.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GetHomeResourceDataBoardResult extends BaseResult {

    public Data data;

    public class Data {
        public String title;
        public String subTitle;
        public String subTitleUrl;
        public List<ReportViewItemVo> reportViewList;
    }

    /**
     * Non-static like Data, so each item needs an enclosing result: result.new ReportViewItemVo().
     */
    public class ReportViewItemVo {
        public String itemIcon;
        public String code;
        public String itemTitle;
        public String itemUrl;
    }
}
