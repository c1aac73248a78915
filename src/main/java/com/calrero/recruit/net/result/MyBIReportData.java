/*
 * List item for a report screen that is either a title row or a content row holding a
 * BIOrderDetailResult.ReportBaseInfo. The constructor used fills one of the two payload fields and
 * leaves the other null, and getItemType tells the list which layout to use.
 */
package com.calrero.recruit.net.result;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

public class MyBIReportData implements MultiItemEntity {

    public static final int TITLE = 0;
    public static final int CONTENT = 1;

    private int mType;
    private String mTitle;
    private BIOrderDetailResult.ReportBaseInfo mReportInfo;

    public MyBIReportData(int type, String title) {
        mType = type;
        mTitle = title;
    }

    public MyBIReportData(int type, BIOrderDetailResult.ReportBaseInfo reportInfo) {
        mType = type;
        mReportInfo = reportInfo;
    }

    @Override
    public int getItemType() {
        // Any type other than TITLE collapses to CONTENT, so a type of 5 yields CONTENT, which is
        // 1.
        return (mType == TITLE) ? TITLE : CONTENT;
    }

    public String getTitle() {
        return mTitle;
    }

    public BIOrderDetailResult.ReportBaseInfo getReportInfo() {
        return mReportInfo;
    }
}
