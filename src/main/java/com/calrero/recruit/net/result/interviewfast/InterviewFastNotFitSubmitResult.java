/*
 * Reply wrapper whose data type has no fields, so any content comes from BaseResult.
 */
package com.calrero.recruit.net.result.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewFastNotFitSubmitResult extends BaseResult {

    public Data data;

    public static class Data {}

}
