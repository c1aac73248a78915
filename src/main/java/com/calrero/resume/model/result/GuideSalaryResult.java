/*
 * Wraps salary guidance: data.getGuideType() is compared against the CORRECT_ constants, with
 * guideSalaryLow and guideSalaryHigh as the two bounds.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GuideSalaryResult extends BaseResult {

    public CorrectSalaryBean data;

    public static class CorrectSalaryBean {

        /**
         * 不需要修正
         */
        public static final int CORRECT_NO_NEED = 0;
        /**
         * 期望工资过高
         */
        public static final int CORRECT_TOO_HIGH = 1;
        /**
         * 期望工资过低
         */
        public static final int CORRECT_TOO_LOW = 2;

        /**
         * Kept as Integer so a missing value stays null; unboxing that null, in a switch or an int
         * assignment, throws NullPointerException.
         */
        private Integer guideType; //null：请求失败，0:不需要修正，1：期望工资过高，2:期望工资过低
        private int guideSalaryLow;  //最低期望工资
        private int guideSalaryHigh; // 最高期望工资

        /**
         * Check for null before comparing with CORRECT_NO_NEED and the other constants, because ==
         * against an int constant unboxes the value.
         */
        public Integer getGuideType() {
            return guideType;
        }

        public void setGuideType(Integer guideType) {
            this.guideType = guideType;
        }

        public int getGuideSalaryLow() {
            return guideSalaryLow;
        }

        public void setGuideSalaryLow(int guideSalaryLow) {
            this.guideSalaryLow = guideSalaryLow;
        }

        public int getGuideSalaryHigh() {
            return guideSalaryHigh;
        }

        public void setGuideSalaryHigh(int guideSalaryHigh) {
            this.guideSalaryHigh = guideSalaryHigh;
        }
    }
}
