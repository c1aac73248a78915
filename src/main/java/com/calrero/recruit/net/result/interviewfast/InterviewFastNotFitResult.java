/*
 * Holds the reply for the not-fit step of a fast interview: under data, a title with its list of
 * reasons, and a title with its list of service ratings.
 */
package com.calrero.recruit.net.result.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InterviewFastNotFitResult extends BaseResult {

    public Data data;

    public static class Data {
        public String unsuitableReasonTitle;    // 	string	不合适理由标题
        public List<String> unsuitableReasonList;	//string[]	不合适理由
        public String serviceJudgementTitle;    	//string	服务评价标题
        public List<String> serviceJudgement;	//string[]	服务评价
    }


}
