/*
 * Read-only apply state for a row in the applied list. Each status check compares applyStatus with
 * a string code through BaseUtils.equals.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;
import com.calrero.base.utils.BaseUtils;

public class StudentApplyInfoBean extends BaseBean{
    private String applyStatus;
    private long statusTime;
    private String applyFormUrl;

    public long getStatusTime() {
        return statusTime;
    }

    public String getApplyFormUrl() {
        return applyFormUrl;
    }

    /**
     * The codes "0", "1" and "2" are read as not committed, committed and done, in that order.
     */
    public boolean isNotCommit(){
        return BaseUtils.equals("0",applyStatus);
    }
    public boolean isCommitted(){
        return BaseUtils.equals("1",applyStatus);
    }
    public boolean isDone(){ return BaseUtils.equals("2",applyStatus); }

}
