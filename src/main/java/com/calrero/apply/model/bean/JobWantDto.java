/*
 * Serializable job preference: an id, monthly salary bounds, a salary-months code, industry, job
 * title and region as code/name pairs, a modify time and a display flag. Every field except showDp
 * carries @Parma. Boxed fields stay null until assigned.
 */
package com.calrero.apply.model.bean;

import com.calrero.swift.httpclient.bean.param.Parma;

import java.io.Serializable;

public class JobWantDto implements Serializable {
    /**
     * 主键ID
     */
    @Parma
    public Long expectId;

    /**
     * 薪资上限-当面匹配用
     */
    @Parma
    public Integer expectMonthSalaryUpper;

    /**
     * 薪资下限-当面匹配用
     **/
    @Parma
    public Integer expectMonthSalaryLower;

    /**
     * 发放月份：0:0新毕业生 1:13，2:14，3:15，4:16，5:17，6:18，7:19，8:20，9:21，10:22，11:23，12: 24，
     **/
    @Parma
    public Integer expectSalmonths;

    /**
     * 期望行业code
     **/
    @Parma
    public String expectIndustry;

    /**
     * 期望行业名称
     **/
    @Parma
    public String expectIndustryName;

    /**
     * 期望职位编码
     **/
    @Parma
    public String expectJobtitle;

    /**
     * 期望职位名称
     **/
    @Parma
    public String expectJobtitleName;

    /**
     * 期望地区code
     **/
    @Parma
    public String expectDq;

    /**
     * 期望地区名称
     **/
    @Parma
    public String expectDqName;

    /**
     * 修改时间
     **/
    @Parma
    public String modifytime;

    /**
    *是否展示医疗dp
    * **/
    public boolean showDp;

    /**
     * Sets only the job title pair; the name comes first and the code second. Everything else
     * stays null, and showDp stays false.
     */
    public JobWantDto(String jobName,String code){
        this.expectJobtitle = code;
        this.expectJobtitleName = jobName;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit default one, so this restores
     * construction without arguments.
     */
    public JobWantDto(){}

    /**
     * Null-safe text form: "" for a null dto, otherwise its toString.
     */
    public static String getString(JobWantDto dto){
        if(dto == null){
            return "";
        }else{
            return dto.toString();
        }
    }

    @Override
    public String toString() {
        // Null boxed numbers print bare, as in expectId=null, while null strings print inside
        // quotes, as in expectDq='null'.
        return "JobWantDto{" +
                "expectId=" + expectId +
                ", expectMonthSalaryUpper=" + expectMonthSalaryUpper +
                ", expectMonthSalaryLower=" + expectMonthSalaryLower +
                ", expectSalmonths=" + expectSalmonths +
                ", expectIndustry='" + expectIndustry + '\'' +
                ", expectIndustryName='" + expectIndustryName + '\'' +
                ", expectJobtitle='" + expectJobtitle + '\'' +
                ", expectJobtitleName='" + expectJobtitleName + '\'' +
                ", expectDq='" + expectDq + '\'' +
                ", expectDqName='" + expectDqName + '\'' +
                ", modifytime='" + modifytime + '\'' +
                ", showDp=" + showDp +
                '}';
    }
}
