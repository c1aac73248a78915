/*
 * Filter options for a recruiter job search: name-code lists for work years, salaries and job
 * titles, city entries for regions, and a side bar flag.
 */
package com.calrero.userhome.net.result;

import com.calrero.base.bean.CitySelectBean;
import com.calrero.base.bean.NameCodeBean;

import java.util.List;

public class RecruiterSearchConditionResult extends PersonalHomeBaseResult {

        public Data data;

        public static class Data {
                public List<NameCodeBean> workYears;//工作年限
                public List<NameCodeBean> salaries;//薪资
                public List<NameCodeBean> jobTitles;
                public List<CitySelectBean> classifiedDqs;//地区
                /**
                 * Primitive, so it reads false when the value is not provided.
                 */
                public boolean showSideBar;
        }
}
