/*
 * Wraps the self-assessment bean as a process entry of type 3, which
 * ResumeProcessHelper.createFragment maps to SyncAndUpdateSelfDescFragment, and uses the bean's
 * itemId as its identifier.
 */
package com.calrero.resume.process.resume.data;

import com.calrero.base.bean.SyncResumeSelfAssessmentBean;
import com.calrero.resume.process.ProcessData;

public class SelfAssessmentProcessData implements ProcessData<SyncResumeSelfAssessmentBean> {

    private final SyncResumeSelfAssessmentBean mData;

    public SelfAssessmentProcessData(SyncResumeSelfAssessmentBean data) {
        this.mData = data;
    }

    @Override
    public String getProcessIdentifyId() {
        // Dereferences mData; createProcessDatas wraps the self-assessment only when it is
        // non-null.
        return this.mData.itemId;
    }

    @Override
    public SyncResumeSelfAssessmentBean getProcessData() {
        return mData;
    }

    @Override
    public int getProcessType() {
        return 3;
    }
}
