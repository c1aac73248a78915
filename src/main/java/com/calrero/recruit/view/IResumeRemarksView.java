/*
 * Remarks contract: pages of remarks, error and no-network messages, a deleted remark, and a sent
 * signal.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.ResumeRemarksResult;

import java.util.List;

public interface IResumeRemarksView {
    void loadDataError(String error);

    void loadDataNoNet(String noNet);

    /**
     * hasMore tells the view whether another page can be asked for.
     */
    void loadDataSuccess(List<ResumeRemarksResult.ResumeRemarkBean> list, boolean hasMore);

    /**
     * The deleted remark object is passed back, so the view can drop that entry.
     */
    void deleteRemarkSuccess(ResumeRemarksResult.ResumeRemarkBean currentRemark);

    void sendRemarkSuccess();

}
