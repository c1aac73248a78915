/*
 * Serializable job summary: id, company address and name, kind, title and salary text.
 */
package com.calrero.apply.model.bean;

import java.io.Serializable;

public class InterviewJobForm implements Serializable {
    public Long jobId;
    public String compAddr;
    public String compName;
    public String jobKind;
    public String jobName;
    public String salaryName;
}
