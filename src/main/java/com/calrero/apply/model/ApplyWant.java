/*
 * Plain data holder for a wanted job: area, industry and job title, each kept as both a display
 * name and a code, plus current and wanted salary as an amount, a month count and a display
 * string.
 */
package com.calrero.apply.model;

public class ApplyWant {
    /** name */
    public String dqName;
    public String industryName;
    public String jobtitleName;
    /** code */
    public String dqCode;
    public String industryCode;
    public String jobtitleCode;
    /** value */
    public int nowSalary;
    public int nowSalaryMonths;
    public String nowSalaryDisp;
    public int wantSalary;
    public int wantSalaryMonths;
    public String wantSalaryDisp;

    @Override
    public String toString() {
        return "ApplyWant [dqName=" + dqName + ", industryName="
                + industryName + ", jobtitleName=" + jobtitleName
                + ", dqCode=" + dqCode + ", industryCode=" + industryCode
                + ", jobtitleCode=" + jobtitleCode + ", nowSalary=" + nowSalary
                + ", nowSalaryMonths=" + nowSalaryMonths + ", nowSalaryDisp="
                + nowSalaryDisp + ", wantSalary=" + wantSalary
                + ", wantSalaryMonths=" + wantSalaryMonths + ", wantSalaryDisp=" + wantSalaryDisp
                + "]";
    }
}
