/*
 * Collects job list filters and paging values in mutable @Parma fields, with most list fields
 * starting as empty ArrayLists rather than null. resat brings these back to the values the field
 * initialisers set, and toString prints them for logging.
 */
package com.calrero.apply.net.param;

import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.ArrayList;
import java.util.List;

public class PositionFunctionParam extends BaseParamBean {

    @Parma
    public String jobtitle;//       string	职位名
    /**
     * Starts at 26, and resat sets 26 again, so a new default has to be changed in both places.
     */
    @Parma
    public int sortType = 26;//		int 		排序方式
    @Parma
    public List<String> dqs = new ArrayList<>();//		dq	工作地城市		请求列表页必填，List
    @Parma
    public List<String> edus = new ArrayList<>();//		edu	最低学历
    @Parma
    public List<String> industries = new ArrayList<>();//		ind 所属行业
    /**
     * Default "000", restored by resat in the same way as refreshTime below.
     */
    @Parma
    public String jobKind = "000";//		String	职位类型
    @Parma
    public List<String> compKinds = new ArrayList<>();//		list	企业类型
    @Parma
    public List<String> compScales = new ArrayList<>();//		list	企业规模
    @Parma
    public Integer salaryCode;//		Integer	期望月薪
    @Parma
    public List<String> workYearList = new ArrayList<>();//         list       工作经验
    @Parma
    public List<String> compStageCodes = new ArrayList<>();//        list      融资阶段

    @Parma
    public String refreshTime = "000";//		String	发布时间
    @Parma
    public String lng;//		String	经纬度
    @Parma
    public String lat;//		String	经纬度
    @Parma
    public String radius;//		String	半径
    @Parma
    public boolean openShieldComp = true;//		boolean	屏蔽公司
    /**
     * Starts at 0, and resat puts it back to 0.
     */
    @Parma
    public int currentPage = 0;//		int	每次请求都需要重置页码
    @Parma
    public String cursorMark;//	String	分页标志
    @Parma
    public Integer lowSalary;//	Integer	期望工资区间下限
    @Parma
    public Integer highSalary;//	Integer	期望工资区间上限
    /**
     * 当前选中期望
     */
    @Parma
    public JobWantDto selectedExpect;
    //搜索场景
    public String scene;

    /**
     * Restores filter and paging defaults: lists are cleared in place rather than replaced,
     * nullable numbers and coordinates go to null, and scene becomes "init" although its initial
     * value is null. jobtitle and selectedExpect are left as they are.
     */
    public void resat() {
        // clear() keeps the same list objects, so anything else holding one of these lists also
        // sees it emptied.
        this.dqs.clear();
        this.edus.clear();
        this.industries.clear();
        this.jobKind = "000";
        this.compKinds.clear();
        this.compScales.clear();
        this.salaryCode = null;
        this.lowSalary = null;
        this.highSalary = null;
        this.workYearList.clear();
        this.compStageCodes.clear();
        this.lat = null;
        this.refreshTime = "000";
        this.lng = null;
        this.radius = null;
        this.openShieldComp = true;
        this.currentPage = 0;
        this.cursorMark = null;
        this.sortType = 26;
        this.scene = "init";
    }

    @Override
    public String toString() {
        return "PositionFunctionParam{" +
                "jobtitle='" + jobtitle + '\'' +
                ", sortType=" + sortType +
                ", dqs=" + dqs +
                ", edus=" + edus +
                ", industries=" + industries +
                ", jobKind='" + jobKind + '\'' +
                ", compKinds=" + compKinds +
                ", compScales=" + compScales +
                ", salaryCode=" + salaryCode +
                ", workYearList=" + workYearList +
                ", compStageCodes=" + compStageCodes +
                ", refreshTime='" + refreshTime + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", radius='" + radius + '\'' +
                ", openShieldComp=" + openShieldComp +
                ", currentPage=" + currentPage +
                ", cursorMark='" + cursorMark + '\'' +
                ", lowSalary=" + lowSalary +
                ", highSalary=" + highSalary +
                ", selectedExpect=" + JobWantDto.getString(selectedExpect) +
                '}';
    }
}
