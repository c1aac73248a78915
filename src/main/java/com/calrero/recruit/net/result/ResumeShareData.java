/*
 * Wraps one row of a share list for a multi-type recycler adapter. getItemType returns the int
 * passed to the constructor, which callers pick from the four constants. The constructor used
 * decides whether the row carries a colleague, a ShareModel, or neither.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.ShareModel;
import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

public class ResumeShareData implements MultiItemEntity {
    public final static int COLLEAGUE = 0;
    public final static int OTHER = 1;
    public final static int PLACEHOLDER = 2;
    public final static int DIVIDING = 3;
    private int mType;

    private ResumeSharingForBResult.ColleagueInfoDto mColleagueInfo;
    private ShareModel mShareModel;

    /**
     * Rows built here carry no payload, so both getters return null.
     */
    public ResumeShareData(int type) {
        this.mType = type;
    }

    public ResumeShareData(int type, ShareModel shareModel) {
        this.mType = type;
        this.mShareModel = shareModel;
    }

    /**
     * The type is not checked against the payload, so a COLLEAGUE row built through the ShareModel
     * constructor returns null from getColleagueInfo.
     */
    public ResumeShareData(int type, ResumeSharingForBResult.ColleagueInfoDto colleagueInfo) {
        this.mType = type;
        this.mColleagueInfo = colleagueInfo;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public ResumeSharingForBResult.ColleagueInfoDto getColleagueInfo() {
        return mColleagueInfo;
    }

    public ShareModel getShareModel() {
        return mShareModel;
    }
}
