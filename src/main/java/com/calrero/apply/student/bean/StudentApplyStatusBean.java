/*
 * Read-only apply state for one position, nested in StudentPositionDetailBean as applyInfo.
 * Besides plain flags and counts, it works out whether the campus application limit has been
 * reached.
 */
package com.calrero.apply.student.bean;

/**
 * @Description formuseinfo 已报名接口
 */
public class StudentApplyStatusBean extends StudentBaseBean {
    private boolean applied;
    private boolean draf;
    private boolean compApplied;
    private int extJobCnt;
    private int maxApplyNum;
    private boolean contain;
    private int orderNum;
    private boolean completeApplication;
    public boolean isApplied(){
        return applied;
    }

    public boolean isCompApplied() {
        return compApplied;
    }

    public boolean isCompleteApplication() {
        return completeApplication;
    }

    public int getExtJobCnt() {
        return extJobCnt;
    }

    public boolean isDraf() {
        return draf;
    }

    public int getMaxApplyNum() {
        return maxApplyNum;
    }

    public boolean isContain() {
        return contain;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * True only when compApplied is set and extJobCnt has reached maxApplyNum. For example,
     * compApplied with extJobCnt 3 and maxApplyNum 3 gives true. When compApplied is false, the
     * counts are ignored and the result is false.
     */
    public boolean isApplyUpToLimit(){ //校园报名上限
        return compApplied && extJobCnt >= maxApplyNum ;
    }

}
