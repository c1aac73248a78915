/*
 * Recommended candidates as a list of MatchResumeModel, with two boolean flags, displayEntrance
 * and newTag, and the strings headId, asFrom and sayHelloText.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.MatchResumeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MatchResumesResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean displayEntrance;
        public String headId;
        public List<MatchResumeModel> recomendUsers;
        public boolean newTag;
        public String asFrom;
        public String sayHelloText;
    }
}
