/*
 * Search form holding filter conditions: multi-select code lists, age and salary ranges, keywords,
 * scene, page and sort. It does not extend BaseParamBean.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class AppSearchCondInputForm {

    @Parma
    public String fkId;
    @Parma
    public String skId;
    @Parma
    public String ckId;
    @Parma
    public List<String> usercHopeKinds;
    @Parma
    public String dqCode;
    @Parma
    public List<String> industryCodes;
    @Parma
    public List<String> jobtitleCodes;
    @Parma
    public List<String> workYearCodes;
    @Parma
    public List<String> eduLevelCodes; //学历
    @Parma
    public List<String> schoolGradeCodes; //院校
    @Parma
    public List<String> graduateYearCodes;  //毕业时间
    /**
     * Range bounds are boxed Integers, so an unset bound stays null. curPage and sortCode are
     * plain ints that default to 0.
     */
    @Parma
    public Integer ageLow;
    @Parma
    public Integer ageHigh;
    @Parma
    public Integer salaryLow;
    @Parma
    public Integer salaryHigh;
    @Parma
    public String keyWords;
    @Parma
    public String searchScene;
    @Parma
    public int curPage;
    @Parma
    public int sortCode;
}
