package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *     desc   : 简历修改测评结果
 * </pre>
 */

public class ResumeUpdateAssessmentParam extends BaseParamBean{
    @Parma
    public String encryResId;
    /**
     * Holds only 0 or 1 when built through the constructor, which takes a boolean.
     */
    @Parma
    public int assessmentResult;
    /**
     * Carries the reason for the change, as the constructor docs say.
     */
    @Parma
    public String context;

    /**
     *
     * @param encryResId 简历id
     * @param assessmentResult  测评结果
     * @param context 修改原因
     */
    public ResumeUpdateAssessmentParam(String encryResId, boolean assessmentResult, String context) {
        //true 传 1，false 传 0
        this.encryResId = encryResId;
        this.assessmentResult = assessmentResult ? 1 : 0;
        this.context = context;
    }
}
