/*
 * Salary-correction callbacks, which IApplyWishDetailActivityView inherits.
 */
package com.calrero.resume.mvp.view;

public interface ICorrectSalaryView {
    /**
     * Passes both the wanted and the work-experience salary ranges, each as low then high, plus
     * one salary type for both.
     */
    void onCorrectSalaryRequired(boolean isJobObjectReasonable, int wantSalaryLow, int wantSalaryHigh, int workExpSalaryLow, int workExpSalaryHigh, int salaryType);

    void onUserCorrectWantSalary(int wantSalaryLow, int wantSalaryHigh, int salaryType);

    void onUserIgnoreCorrectSalary();

    void onCorrectSalaryNoNeed();
}
