/*
 * A push payload giving the outcome of an attachment-resume sync. The status is read-only, and
 * isParamValid accepts every instance.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * 附件简历同步结果（Socket 推送）
 */
public class ResumeSyncBean extends BaseIMBizDataBean {

    /**
     * 2：同步成功，其他：同步失败
     */
    private int syncStatus;

    public int getSyncStatus() {
        return syncStatus;
    }

    @Override
    public boolean isParamValid() {
        // Accepts every payload, even one whose syncStatus was never set and so is 0.
        return true;
    }
}
