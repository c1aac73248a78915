/*
 * Request parameter for the main position recommendation feed. It pairs a refresh operation kind
 * with filters for location, salary, experience, education, industry, company traits, coordinates
 * and the selected job want. isParamValid gates the request on the operation kind alone, and
 * getRequestString builds a readable form of the filters. studentType is the only field without
 * @Parma and starts as BaseConstants.STUDENT_TUI_JIAN.
 */
package com.calrero.apply.net.param;

import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also needs a set selectedExpect
 * and the list contents to be serializable.
 */
public class MainPositionRecommendParam extends BaseParam implements Serializable{
    /**
     * 操作类型(DOWN：下拉；CLICK_DOWN：点击刷新；UP：上拉；SWITCH_DOWN：切换期望)；
     */
    @Parma
    public String operateKind;
    /**
     * 是否为CAMPUS职位
     * 传值true：校园；
     * 传值false或为空：普通
     */
    @Parma
    public boolean isCampus;

    /**
     * 来源
     * 传值0、1、2：普通；
     * 传值3：探猎职位
     * （SOURCE = 0,1,2 是普通职位，= 3是精招） ；
     * 当 SOURCE = 0,1,2 的时候，正常传；
     * 当SOURCE = 3的时候，传（JOB_KIND = ‘easyjoin’，其他参数全不传 ）；
     */
    @Parma
    public int source;

    /**
     * 地点CODE
     */
    @Parma
    public List<String> dqs;

    /**
     * 	职位类型
     * 传值job：普通职位；
     * 传值easyjoin：精招
     */
    @Parma
    public String jobKind;
    /**
     * 薪资范围CODE
     */
    @Parma
    public Integer salaryCode;
    /**
     * 	薪资下限(单位：千/月)
     */
    @Parma
    public Integer lowSalary;
    /**
     * 	薪资上限（单位：千/月）
     */
    @Parma
    public Integer highSalary;
    /**
     * 工作经验要求CODE
     */
    @Parma
    public List<String> workYearList;

    /**
     * 默认为0，
     * 下拉刷新,传缓存的时间cacheTime;
     * 点击刷新、上拉刷新、切换期望不传。
     */
    @Parma
    public String refreshTime;

    /**
     * 学历CODE
     */
    @Parma
    public List<String> edus;
    /**
     * 1，2，3级行业集合
     */
    @Parma
    public List<String> industryList;
       /**
     * 企业规模集合
     */
    @Parma
    public List<String> enterpriseScaleList;
    /**
     * 企业性质集合
     */
    @Parma
    public List<String> enterpriseKindList;
    /**
     * 企业发展阶段集合
     */
    @Parma
    public List<String> enterpriseStageList;

    /**
     * 学生首页-推荐类型
     */
    public String studentType = BaseConstants.STUDENT_TUI_JIAN;

    /**
     * 	经度
     */
    @Parma
    public String lng;
    /**
     * 	纬度
     */
    @Parma
    public String lat;

    /**
     *被选中的期望
     */
    @Parma
    public JobWantDto selectedExpect;


    @Override
    public boolean isParamValid() {
        // Accepts exactly five kinds: UP, DOWN, CLICK_DOWN, SWITCH_DOWN and LOGIN, the last beyond
        // those in the field comment. A null or any other value is invalid. No other field is
        // checked, so operateKind "UP" with null dqs and jobKind still passes.
        return BaseUtils.equals(operateKind,"UP") ||
                BaseUtils.equals(operateKind,"DOWN") ||
                BaseUtils.equals(operateKind,"CLICK_DOWN") ||
                BaseUtils.equals(operateKind,"SWITCH_DOWN") ||
                BaseUtils.equals(operateKind,"LOGIN");
    }

    public String getRequestString(){
        // operateKind and studentType are left out, so two parameters differing only in those give
        // the same string. Unset boxed salary values print as null, and each list is rendered by
        // BaseUtils.stringListToOrderedString.
        return "MainPositionRecommendParam{" +
                "isCampus=" + isCampus +
                ", source=" + source +
                ", dqs=" + BaseUtils.stringListToOrderedString(dqs) +
                ", jobKind='" + jobKind + '\'' +
                ", salaryCode=" + salaryCode +
                ", lowSalary=" + lowSalary +
                ", highSalary=" + highSalary +
                ", workYearList=" + BaseUtils.stringListToOrderedString(workYearList) +
                ", refreshTime='" + refreshTime + '\'' +
                ", edus=" + BaseUtils.stringListToOrderedString(edus) +
                ", industryList=" + BaseUtils.stringListToOrderedString(industryList) +
                ", enterpriseScaleList=" + BaseUtils.stringListToOrderedString(enterpriseScaleList) +
                ", enterpriseKindList=" + BaseUtils.stringListToOrderedString(enterpriseKindList) +
                ", enterpriseStageList=" + BaseUtils.stringListToOrderedString(enterpriseStageList) +
                ", lng=" + lng +
                ", lat=" + lat +
                ", selectedExpect=" + getSelectedExpectString(selectedExpect) +
                '}';
    }

    private String getSelectedExpectString(JobWantDto jobWantDto) {
        // A null selected want renders as an empty string rather than "null", unlike the other
        // fields.
        return null !=jobWantDto ?  jobWantDto.toString() : "";
    }
}
