/*
 * Wraps one work-experience bean as a process entry of type 1, which
 * ResumeProcessHelper.createFragment maps to a work-experience fragment, and uses the bean's
 * itemId as its identifier.
 */
package com.calrero.resume.process.resume.data;

import com.calrero.base.bean.SyncResumeWorkExperiencesBean;
import com.calrero.resume.process.ProcessData;

public class WorkExperienceProcessData implements ProcessData<SyncResumeWorkExperiencesBean> {

    private final SyncResumeWorkExperiencesBean mData;

    public WorkExperienceProcessData(SyncResumeWorkExperiencesBean data) {
        this.mData = data;
    }

    @Override
    public String getProcessIdentifyId() {
        // Dereferences mData; createProcessDatas skips null work items, so the bean is present
        // here.
        return this.mData.itemId;
    }

    @Override
    public SyncResumeWorkExperiencesBean getProcessData() {
        return mData;
    }

    @Override
    public int getProcessType() {
        return 1;
    }
}
