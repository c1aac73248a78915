/*
 * BaseBean carrying one flag, job_tab_career, reached through isJobTabCareer and setJobTabCareer.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

public class CandidateDialogStatusBean extends BaseBean {
    private boolean job_tab_career;

    public boolean isJobTabCareer() {
        return job_tab_career;
    }

    public void setJobTabCareer(boolean job_tab_career) {
        this.job_tab_career = job_tab_career;
    }


}
