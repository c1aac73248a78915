/*
 * Describes what the job publish form allows before publishing. Data holds flags for which fields
 * show or can be edited, whether an address or POI is needed, and which hot sections show, plus a
 * job type code and a prefilled JobPublishForm. getJobType normalizes the code, and from copies
 * the flags into a new Data.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class PublishBeforeCheckResult extends BaseResult {
    public Data data;

    public static class Data {
        public String jobType;

        public boolean showJobType;
        public boolean showCompany;
        public boolean jobNameEditable;
        public boolean dqEditable;
        public boolean companyEditable;
        public boolean jobTitleEditable;
        public boolean isAddressRequired;
        public boolean needPOI;
        public boolean jobTypeEditAble;
        public JobPublishForm jobInfo;

        public boolean showInternHot;
        public boolean showFreshHot;
        public boolean showExperiencedHot;
        public boolean showAbroadExp;

        // "1" and "2" are passed through, anything else maps to "0"
        public String getJobType() {
            // A null jobType needs no guard, because "1".equals(null) and "2".equals(null) are
            // both false, so the result is "0". A jobType of "3" likewise gives "0".
            if ("1".equals(jobType)) {
                return "1";
            } else if ("2".equals(jobType)) {
                return "2";
            } else {
                return "0";
            }
        }

        /**
         * Always returns a new Data. For a null input every flag stays false and jobType stays
         * null, so getJobType on the copy gives "0". Thirteen fields are copied, but jobInfo and
         * jobTypeEditAble are not, so the copy has a null jobInfo and a false jobTypeEditAble
         * whatever the source held.
         */
        public static Data from(Data other) {
            Data that = new Data();
            if (other != null) {
                that.showCompany = other.showCompany;
                that.jobTitleEditable = other.jobTitleEditable;
                that.jobNameEditable = other.jobNameEditable;
                that.dqEditable = other.dqEditable;
                that.companyEditable = other.companyEditable;
                that.isAddressRequired = other.isAddressRequired;
                that.needPOI = other.needPOI;
                that.jobType = other.jobType;
                that.showJobType = other.showJobType;

                that.showInternHot = other.showInternHot;
                that.showFreshHot = other.showFreshHot;
                that.showExperiencedHot = other.showExperiencedHot;
                that.showAbroadExp = other.showAbroadExp;
            }
            return that;
        }
    }

    /**
     * Holds the prefilled job values. Salary comes as a monthly low and high with salaryMonth,
     * plus day salary fields; work years come as a low and high; location comes as a dq code,
     * house number, coordinate and poi id. Nothing here checks the ranges or how these values fit
     * together.
     */
    public static class JobPublishForm {
        public int internDay;
        public long recruitExpireDate;
        public String jobTitleCode;
        public String jobName;
        public String jobTitleName;
        public long compId;
        public String compName;
        public String compIndustryCodes;
        public String dqCode;
        public String dqName;
        public String houseNum;
        public String coordinate;
        public int recruitCnt;
        public String poiId;
        public int workYearLow;
        public int workYearHigh;
        public String eduLevelCode;
        public int monthSalaryLow;
        public int monthSalaryHigh;
        public int daySalary;
        public int daySalaryLow;
        public int daySalaryHigh;
        public int salaryMonth;
        public int internMonth;
        public String jobDesc;
        public List<String> businessCodeList;
        public List<String> subwayCodeList;
        public List<String> matchedCodeList;
        public List<String> matchedNameList;
        public ArrayList<String> skillTags;
        public List<String> abroadExp;
        public String detailRegular;
        public String detailRegularDesc;
        public String address;
    }
}
