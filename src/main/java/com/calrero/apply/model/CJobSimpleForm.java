/*
 * Compact job summary: id, name, refresh time as a long, yearly salary code and name, an area list
 * and a negotiable-salary flag.
 */
package com.calrero.apply.model;

import java.util.List;

public class CJobSimpleForm {

    public long jobId;
    public String jobName;
    public long refreshTime;
    public String yearSalaryCode;
    public String yearSalaryName;
	
    public List<NameCodeForm> dqs;

    public boolean negotiated; // 是否面议
}
