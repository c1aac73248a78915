/*
 * Log parameter carrying an A/B test flag and a text. The constructor always sets click_type to
 * "work_title".
 */
package com.calrero.resume.model.bean;

public class PositionTestLogParamBean {

    /**
     * abtest_flag : "A"
     * text : "求某职位的简历"
     * click_type : "work_title"
     */

    public String abtest_flag;
    public String text;
    public String click_type;

    public PositionTestLogParamBean(String abTestFlag, String text) {
        this.abtest_flag = abTestFlag;
        this.text = text;
        this.click_type = "work_title";
    }
}
