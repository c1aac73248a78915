/*
 * Wraps one project-experience bean as a process entry of type 2, which
 * ResumeProcessHelper.createFragment maps to a project fragment, and uses the bean's itemId as its
 * identifier.
 */
package com.calrero.resume.process.resume.data;

import com.calrero.base.bean.SyncResumeProjectExperiencesBean;
import com.calrero.resume.process.ProcessData;

public class ProjectExperienceProcessData implements ProcessData<SyncResumeProjectExperiencesBean> {

    private final SyncResumeProjectExperiencesBean mData;

    public ProjectExperienceProcessData(SyncResumeProjectExperiencesBean data) {
        this.mData = data;
    }

    @Override
    public String getProcessIdentifyId() {
        // Dereferences mData, so the wrapped bean must be non-null; createProcessDatas only wraps
        // non-null items.
        return this.mData.itemId;
    }

    @Override
    public SyncResumeProjectExperiencesBean getProcessData() {
        return mData;
    }

    @Override
    public int getProcessType() {
        return 2;
    }
}
