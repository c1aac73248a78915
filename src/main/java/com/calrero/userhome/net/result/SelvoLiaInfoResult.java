/*
 * Profile details under data: industry and job-title name lists, a commitment flag with its
 * content and link, and a school, city and first work time.
 */
package com.calrero.userhome.net.result;

import java.util.List;

public class SelvoLiaInfoResult extends PersonalHomeBaseResult {

    public Data data;

    public static class Data {

        public List<String> industryNameList;//行业
        public List<String> jobtitleNameList;
        public Boolean recruitCommitment;
        public String recruitCommitmentContent;
        public String school;//学校
        public String dqName;//城市
        public String startWorkTime;//首次工作时间
        public String recruitCommitmenLink;//猎领跳转的链接

    }

}
