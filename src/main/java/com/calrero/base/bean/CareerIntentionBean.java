/*
 * Career intention data. It keeps parallel name and code lists for industries, job titles and
 * regions, plus the salary range, month count and salary display text. getList zips one names list
 * and one codes list into NameCode objects.
 */
package com.calrero.base.bean;

import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.NameCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 职业意向数据
 */
public class CareerIntentionBean extends com.calrero.td.base.model.BaseBean implements Serializable {

    public String workStatusCode;//求职状态 code
    public String workStatusName;//求职状态 name
    public List<String> industryNames;//行业-----一览表
    public List<String> industryCodes;//行业-----一览表
    public List<String> jobTitleNames; //职位----- 一览表
    public List<String> jobTitleCodes; // 职位------ 一览表
    public List<String> dqNames;//地点-------一览表
    public List<String> dqCodes; //地点-------一览表
    public Integer wantSalaryLow;// 期望薪资下限
    public Integer wantSalaryHigh; //期望薪资上限
    public int months;
    public String salaryDisp;
    /**
     * A local flag that records whether this cell's data has finished loading.
     */
    public boolean isLoad; //本地 变量 用来记录 此cell 是否 数据加载完成
    public List<GuideFieldDto> guideFieldDtos;

    /**
     * Always returns a new list and never null. It stays empty when either list counts as empty to
     * ListUtils or when the sizes differ. For example, names [a, b] with codes [1, 2] gives (a,1)
     * and (b,2), while names [a, b] with codes [1] gives an empty list.
     */
    public static List<NameCode> getList( List<String> names, List<String> codes) {
        List<NameCode> list = new ArrayList<>();
        if (!ListUtils.isEmpty(names) && !ListUtils.isEmpty(codes) && names.size() == codes.size()) {
            for (int i = 0; i < names.size(); i++) {
                NameCode nameCode = new NameCode();
                nameCode.name = names.get(i);
                nameCode.code = codes.get(i);
                list.add(nameCode);
            }
        }
        return list;
    }

    @Deprecated
    public int salary; //工资基数

}
