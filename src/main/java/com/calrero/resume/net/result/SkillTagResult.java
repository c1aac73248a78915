/*
 * Response bean with two SkillTagBean lists: suggestLabels for suggested tags and userLabels for
 * the user's own tags.
 */
package com.calrero.resume.net.result;

import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SkillTagResult extends BaseResult {

    /**
     * data : {"suggestLabels":[{"labelId":"","recommend":0,"labelName":"深度学习"}],"userLabels":[{"labelId":"repo2552744499935507","recommend":0,"labelName":"CJA"}]}
     */

    public Data data;

    /**
     * In the sample, suggested labels have an empty labelId while user labels carry one.
     */
    public static class Data {
        public List<SkillTagBean> suggestLabels;
        public List<SkillTagBean> userLabels;
    }
}
