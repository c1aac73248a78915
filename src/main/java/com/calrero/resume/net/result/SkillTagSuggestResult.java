/*
 * Response bean wrapping one list of SkillTagBean suggestions under data.labels; the sample
 * entries have an empty labelId.
 */
package com.calrero.resume.net.result;

import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SkillTagSuggestResult extends BaseResult {

    /**
     * data : {"labels":[{"labelId":"","labelName":"深度学习"}]}
     */

    public Data data;

    public static class Data {
        public List<SkillTagBean> labels;
    }
}
