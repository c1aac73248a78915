/*
 * Wraps a resume detail result so a list item can read its highlight strings, with null-tolerant
 * checks for presence, for more than two entries, for the text at an index and for the count.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.ResumeDataWrapper;

public class ResumeHighlightWrapper implements ResumeDataWrapper {

    private ResumeViewDetailBean mResumeViewDetailBean;

    public ResumeHighlightWrapper(ResumeViewDetailBean resumeViewDetailBean) {
        mResumeViewDetailBean = resumeViewDetailBean;
    }

    public boolean isHasHighlight() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.brightList != null &&
                mResumeViewDetailBean.resume.brightList.size() > 0;
    }

    /**
     * Three highlights give true and two give false, matching the two-entry threshold.
     */
    public boolean isHasMore() {
        return mResumeViewDetailBean != null &&
                mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.brightList != null &&
                mResumeViewDetailBean.resume.brightList.size() > 2;
    }

    /**
     * A missing list, or an index at or past the list size, yields the empty string instead of an
     * exception; with two highlights, index 2 returns the empty string.
     */
    public String getLightDes(int i) {
        if (mResumeViewDetailBean != null && mResumeViewDetailBean.resume != null &&
                mResumeViewDetailBean.resume.brightList != null &&
                mResumeViewDetailBean.resume.brightList.size() > i) {
            return mResumeViewDetailBean.resume.brightList.get(i);
        }
        return "";
    }

    /**
     * Returns 0 when there are no highlights, so a caller can loop getLightDes from 0 up to this
     * size without null checks.
     */
    public int getSize() {
        if (isHasHighlight()) {
            return mResumeViewDetailBean.resume.brightList.size();
        }
        return 0;
    }

    @Override
    public int getItemType() {
        return 65538;
    }
}
