/*
 * Gathers filter and paging values tied to a job: page and recommendation type, list-valued code
 * filters, salary and age bounds, an operate kind and a fallback flag, each marked @Parma and
 * filled directly since there is no constructor. toString renders every field in declaration
 * order.
 */
package com.calrero.recruit.net.param.home;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class HomeResumeParam extends BaseParamBean {

    @Parma
    public long jobId;  //职位id
    @Parma
    public String jobKind;
    @Parma
    public int curPage;
    @Parma
    public int recommendType;
    @Parma
    public List<String> workYearCodes;  //工作经验
    @Parma
    public List<String> eduLevelCodes;  //学历要求
    @Parma
    public List<String> usercHopeKinds; //行业
    @Parma
    public List<String> schoolGrades;   //学校


    /**
     * Salary bounds are int and default to 0 when unset, so an unset bound cannot be told apart
     * from an explicit 0.
     */
    @Parma
    public int salaryLow;
    @Parma
    public int salaryHigh;
    /**
     * Age bounds use boxed Integer, so they stay null when unset rather than defaulting to 0 like
     * the salary bounds.
     */
    @Parma
    public Integer ageLow;
    @Parma
    public Integer ageHigh;

    @Parma
    public String operateKind;

    /**
     * Primitive boolean, false unless assigned.
     */
    @Parma
    public boolean existFallbackResult;

    @Parma
    public List<String> graduateCodes;    //毕业时间

    @Parma
    public List<String> studentUsercHopeKinds;  //求职类型


    @Override
    public String toString() {
        // Null strings and lists print as null; strings are wrapped in single quotes while lists
        // use their own toString, e.g. [a, b].
        return "HomeResumeParam{" +
                "jobId=" + jobId +
                ", jobKind='" + jobKind + '\'' +
                ", curPage=" + curPage +
                ", recommendType=" + recommendType +
                ", workYearCodes=" + workYearCodes +
                ", eduLevelCodes=" + eduLevelCodes +
                ", usercHopeKinds=" + usercHopeKinds +
                ", schoolGrades=" + schoolGrades +
                ", salaryLow=" + salaryLow +
                ", salaryHigh=" + salaryHigh +
                ", ageLow=" + ageLow +
                ", ageHigh=" + ageHigh +
                ", operateKind='" + operateKind + '\'' +
                ", existFallbackResult=" + existFallbackResult +
                ", graduateCodes=" + graduateCodes +
                ", studentUsercHopeKinds=" + studentUsercHopeKinds +
                '}';
    }
}
