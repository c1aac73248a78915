/*
 * Maps interview status codes to Chinese labels, with one table for the applicant side and one for
 * the hiring side. Codes 1 to 8 come from the tables, and code 9 is resolved in code from a flag.
 */
package com.calrero.apply.model;

import java.util.HashMap;

public class InterViewCodeStatus {
    /**
     * Applicant-side labels. Codes 5 and 6 share the same text, and only codes 3 and 4 differ from
     * the hiring table.
     */
    private HashMap<Integer, String> mApply = new HashMap<>();
    private HashMap<Integer, String> mHire;

    public InterViewCodeStatus() {

        mApply.put(1, "面试待接受");
        mApply.put(2, "面试已收回");
        mApply.put(3, "等待面试");
        mApply.put(4, "面试已拒绝");
        mApply.put(5, "面试已取消");
        mApply.put(6, "面试已取消");
        mApply.put(7, "未接受面试");
        mApply.put(8, "面试进行中");

        mHire = new HashMap<>();
        mHire.put(1, "面试待接受");
        mHire.put(2, "面试已收回");
        mHire.put(3, "待面试");
        mHire.put(4, "对方已拒绝面试");
        mHire.put(5, "面试已取消");
        mHire.put(6, "面试已取消");
        mHire.put(7, "未接受面试");
        mHire.put(8, "面试进行中");
    }

    public String getStatusForApply(int status, boolean flag) {
        // Code 9 is in neither table. A true flag gives the awaiting-evaluation label, and false
        // gives the evaluated label.
        if (status == 9) {
            return flag ? "面试待评价" : "已评价";
        }
        // Any code outside 1 to 9 returns null, because HashMap.get finds no entry.
        return mApply != null ? mApply.get(status) : "";
    }

    public String getStatusForHire(int status, boolean flag) {
        if (status == 9) {
            return flag ? "面试待评价" : "已评价";
        }
        return mHire != null ? mHire.get(status) : "";
    }
}
