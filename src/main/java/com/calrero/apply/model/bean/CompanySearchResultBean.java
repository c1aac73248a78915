/*
 * One company search hit: id, name, logo, several tag lists, a related-company count and logos,
 * job summaries and tracking data.
 */
package com.calrero.apply.model.bean;

import com.calrero.base.bean.Tracking2FeInfo;

import java.util.List;

public class CompanySearchResultBean {

    public long compId;

    public String compName;

    public String compLogo;

    public List<String> tags;

    /**
     * Boxed Integer, so it is null when never set.
     */
    public Integer relatedCompCnt;

    public List<String> relatedCompLogos;

    public List<String> compCardTags;

    public List<String> ecompTags;

    public List<JobForm> jobs;

    public Tracking2FeInfo tracking2FeInfo;

    public static class JobForm {

        public String title;

        public String salary;

        public long jobId;

        public String jobKind;

    }

}
