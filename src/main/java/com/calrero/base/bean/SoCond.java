/*
 * Collects the conditions of a job search: keyword, salary range, location and radius, date code
 * and company filters.
 */
package com.calrero.base.bean;

import java.util.ArrayList;
import java.util.List;

public class SoCond {
    public String keys;//关键字搜索
    /**
     * Boxed Integer fields stay null when unset, unlike rank, which defaults to 0.
     */
    public Integer sal;
    public String job_kind;
    public String lng; // 经度
    public String lat; // 纬度
    public String radius;//半径km 整数
    public Integer lowSalary; // 薪资下限5-50
    public Integer highSalary; // 薪资上限5-50
    public int rank;
    public String dateCode; // 刷新时间 1是一周，2是一个月，3是三天
    public boolean openShieldComp; // 是否开启屏蔽公司

    /**
     * The lists start empty, so filters can be added without a null check.
     */
    public ArrayList<String> industries = new ArrayList<>();
    public ArrayList<String> dqs = new ArrayList<>();
    public ArrayList<String> comp_kind = new ArrayList<>();
    public ArrayList<String> comp_scale = new ArrayList<>();
    public ArrayList<String> compStageCodes = new ArrayList<>();// 融资阶段

    public List<String> workYearList = new ArrayList<>(); // 工作年限 1年 2年以内...
    public List<String> edus = new ArrayList<>();
}
