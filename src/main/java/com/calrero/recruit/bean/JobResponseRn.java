/*
 * Serializable holder for a job id, its kind and flags; isReferSuccess starts false, and
 * selectedIndex is held as text.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class JobResponseRn implements Serializable{

    public long jobId;
    public String jobKind;
    public boolean isPreview;
    public String selectedIndex;//0=在招职位，3=全公司热推职位，2=招聘计划职位
    public boolean isReferSuccess = false;
    public String scene;//来源

}
