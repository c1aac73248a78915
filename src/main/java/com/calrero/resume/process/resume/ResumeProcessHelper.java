/*
 * Turns the server's list of resume items that need confirmation into ProcessData entries, starts
 * a process over them, and maps each entry to the fragment that shows it. startProcess builds the
 * list with createProcessDatas and hands it to ProcessManager along with encryResId and the
 * processor. It then registers the listener under the session token that ProcessManager returns.
 * createFragment chooses a fragment from the entry's process type (1 work, 2 project, 3
 * self-assessment) and the bean's opType.
 */
package com.calrero.resume.process.resume;

import android.content.Context;

import com.calrero.base.bean.SyncResumeProjectExperiencesBean;
import com.calrero.base.bean.SyncResumeSelfAssessmentBean;
import com.calrero.base.bean.SyncResumeWorkExperiencesBean;
import com.calrero.resume.fragment.parseresume.ResumeParseBaseFragment;
import com.calrero.resume.fragment.parseresume.SyncAndUpdateSelfDescFragment;
import com.calrero.resume.fragment.parseresume.SyncProjectExperienceFragment;
import com.calrero.resume.fragment.parseresume.SyncWorkExperienceFragment;
import com.calrero.resume.fragment.parseresume.UpdateProjectExperienceFragment;
import com.calrero.resume.fragment.parseresume.UpdateWorkExperienceFragment;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;
import com.calrero.resume.process.ProcessData;
import com.calrero.resume.process.ProcessListener;
import com.calrero.resume.process.ProcessManager;
import com.calrero.resume.process.ProcessProcessor;
import com.calrero.resume.process.ProcessStartParams;
import com.calrero.resume.process.resume.data.ProjectExperienceProcessData;
import com.calrero.resume.process.resume.data.SelfAssessmentProcessData;
import com.calrero.resume.process.resume.data.WorkExperienceProcessData;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeProcessHelper {

    /**
     * 根据{@link ProcessData}创建相应的Fragment
     */
    public static ResumeParseBaseFragment createFragment(ProcessData processData) {
        if (processData == null) {
            return null;
        }
        ResumeParseBaseFragment fragment = null;
        // The cases match the constants returned by WorkExperienceProcessData (1),
        // ProjectExperienceProcessData (2) and SelfAssessmentProcessData (3). Each cast relies on
        // that pairing. Any other type leaves fragment null.
        switch (processData.getProcessType()) {
            case 1: // 工作经历
                SyncResumeWorkExperiencesBean workExperiencesBean = (SyncResumeWorkExperiencesBean)processData.getProcessData();
                // opType 2 selects the update screen. Every other value, including 0, falls
                // through to the sync screen.
                if (workExperiencesBean.opType == 2) {
                    fragment = new UpdateWorkExperienceFragment();
                } else {
                    fragment = new SyncWorkExperienceFragment();
                }
                break;
            case 2: // 项目经历
                SyncResumeProjectExperiencesBean projectExperiencesBean = (SyncResumeProjectExperiencesBean)processData.getProcessData();
                if (projectExperiencesBean.opType == 2) {
                    fragment = new UpdateProjectExperienceFragment();
                } else {
                    fragment = new SyncProjectExperienceFragment();
                }
                break;
            case 3: // 自我评价
                SyncResumeSelfAssessmentBean selfAssessmentBean = (SyncResumeSelfAssessmentBean)processData.getProcessData();
                // One fragment class serves both modes: the constructor gets 1 for opType 2 and 0
                // for anything else.
                if(selfAssessmentBean.opType == 2){
                    fragment= new SyncAndUpdateSelfDescFragment(1);
                }else{
                    fragment= new SyncAndUpdateSelfDescFragment(0);
                }
                break;
        }
        return fragment;
    }

    /**
     * data must not be null. The list holds all non-null work experiences, then all non-null
     * project experiences, then at most one self-assessment, and null items are skipped. Example:
     * two work items, no projects and a self-assessment give three entries of types 1, 1, 3.
     */
    public static List<ProcessData> createProcessDatas(SyncResumeNeedConfirmInfoResult.Data data) {
        List<ProcessData> datas = new ArrayList<>();
        if (!ListUtils.isEmpty(data.workExperiences)) {
            for(int i = 0; i < data.workExperiences.size(); i++) {
                if (data.workExperiences.get(i) != null) {
                    datas.add(new WorkExperienceProcessData(data.workExperiences.get(i)));
                }
            }
        }
        if (!ListUtils.isEmpty(data.projectExperiences)) {
            for (int i = 0; i < data.projectExperiences.size(); i++) {
                if (data.projectExperiences.get(i) != null) {
                    datas.add(new ProjectExperienceProcessData(data.projectExperiences.get(i)));
                }
            }
        }
        if (data.selfAssessment != null) {
            datas.add(new SelfAssessmentProcessData(data.selfAssessment));
        }
        return datas;
    }

    public static void startProcess(Context context, SyncResumeNeedConfirmInfoResult.Data data,
                                    ProcessProcessor processor, ProcessListener processListener) {
        List<ProcessData> datas =  createProcessDatas(data);
        ProcessStartParams params = new ProcessStartParams.Builder(context)
                .setDatas(datas)
                .setExtraData(data.encryResId)
                .setProcessor(processor)
                .build();
        // The listener can only be registered after startProcess returns, because the token that
        // keys it comes from that call.
        int sessionToken = ProcessManager.getInstance().startProcess(params);
        ProcessManager.getInstance().registerResumeProcessListener(sessionToken, processListener);
    }
}
