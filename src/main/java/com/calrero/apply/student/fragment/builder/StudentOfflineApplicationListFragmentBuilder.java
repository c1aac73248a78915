/*
 * Holds three public values for an offline application list: a dq code, a condition code and a
 * page number. Each chained setter stores its argument and returns the same builder, so the calls
 * can be joined in one expression in any order.
 */
package com.calrero.apply.student.fragment.builder;

public class StudentOfflineApplicationListFragmentBuilder {

    public String dqCode;
    public String conditionCode;
    /**
     * Boxed, so it stays null until setCurrentPage is called, unlike an int field, which would
     * start at zero.
     */
    public Integer currentPage;

    public StudentOfflineApplicationListFragmentBuilder setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
        return this;
    }

    public StudentOfflineApplicationListFragmentBuilder setDqCode(String dqCode) {
        this.dqCode = dqCode;
        return this;
    }

    public StudentOfflineApplicationListFragmentBuilder setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
        return this;
    }
}
