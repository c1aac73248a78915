/*
 * Declares no data field; it only nests ChatJobForm, which carries job, publisher and company
 * fields plus an apply flag and tags.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.CompanyInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;

import java.util.List;

public class ChatJobResult extends BaseResult {

    public static class ChatJobForm {
        public String ecPublisherId;
        public String publisherName;
        public String title;
        public String company;
        public @ResultFieldCheck
        String requireWorkYears;
        public @ResultFieldCheck
        String requireEduLevel;
        public String salary;
        public String publisherTitle;
        public String publisherIcon;
        public String dq;
        public String jobKind;
        public long jobId;
        public boolean applyFlag;
        public List<String> jobCardTags;
        /**
         * This CompanyInfoBean is the com.calrero.apply.model.bean type, not the
         * com.calrero.base.bean one that FavoriteCompanyResult uses.
         */
        public CompanyInfoBean ecompDetail;
    }
}
