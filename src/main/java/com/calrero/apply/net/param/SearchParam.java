/*
 * Holds Serializable job search conditions: a pass-through source object, a degrade flag and map,
 * filters, location and paging. A second set of deprecated fields mirrors older names. Those
 * aliases take their values from the new fields at construction, and updateOldData later copies
 * the scalar ones again, returning this.
 */
package com.calrero.apply.net.param;

import com.calrero.base.bean.PassThroughFrom;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchParam extends BaseParamBean implements Serializable {

    @Parma
    public PassThroughFrom passThroughVo;

    @Parma
    public Integer degradeFlag;

    //定义为 0 为正常搜索 ；1 为 search2 接口；2 为 tag2 接口
    //请求职位搜索接口返回degradeFlag =1，会降级search2，这时需要用到biDegradeData
    @Parma
    public Map<String, Object> biDegradeData;

    @Parma
    public String jobtitleCode;//		string	职位名
    @Parma
    public int sortType;//		int 		排序方式
    /**
     * Starts as an empty string rather than null, unlike most strings here.
     */
    @Parma
    public String keyword = "";//		string	搜索关键字
    @Parma
    public List<String> dqCodes = new ArrayList<>();//		dq	工作地城市,区域不为空
    @Parma
    public List<String> eduList = new ArrayList<>();//		edu	最低学历
    @Parma
    public List<String> industryCodes = new ArrayList<>();//		ind 所属行业
    @Parma
    public String jobKindCode = "000";//		String	来聘  职位类型
    @Parma
    public ArrayList<String> compKindCodes = new ArrayList<>();//		list	企业类型
    @Parma
    public ArrayList<String> compScaleCodes = new ArrayList<>();//		list	企业规模
    @Parma
    public Integer salaryCode;//		Integer	期望月薪
    @Parma
    public List<String> workYearList = new ArrayList<>();//         list       工作经验
    @Parma
    public List<String> compStageCodes = new ArrayList<>();//        list      融资阶段
    @Parma
    public ArrayList<String> dropdownJobtitles = new ArrayList<>();//下拉提示职位名

    @Parma
    public String refreshTime = "000";//		String	发布时间
    @Parma
    public String lng;//		String	经纬度
    @Parma
    public String lat;//		String	经纬度
    @Parma
    public String radius;//		String	半径
    @Parma
    public Long ecompId;
    /**
     * Defaults to false here, while the PositionFunctionParam field of the same name starts true.
     */
    @Parma
    public boolean openShieldComp;//		boolean	屏蔽公司
    @Parma
    public int currentPage = 0;//		int	每次请求都需要重置页码
    @Parma
    public int pageSize = 20;
    @Parma
    public Integer salaryLow;//	Integer	期望工资区间下限
    @Parma
    public Integer salaryHigh;//	Integer	期望工资区间上限

    @Parma
    public boolean isCampus = false;//是否是校园招聘
    @Parma
    public String suggestTag;//用来判断是否点击的是关联导词
    @Parma
    public String recommendJobtitle;//关联导词下的职位
    @Parma
    public String headId; //大学标识
    @Parma
    public String ckId;
    @Parma
    public String subJobKind;

    public String scene;
    /**
     * 【兼容老数据】.准备废弃的数据
     */

    @Parma
    @Deprecated
    public Integer lowSalary = salaryLow;
    /**
     * Field initialisers run in declaration order, so each deprecated alias copies its new field
     * at construction. salaryHigh is still null at that point, so highSalary starts null, while
     * edus takes the very same list object as eduList.
     */
    @Parma
    @Deprecated
    public Integer highSalary = salaryHigh;
    @Parma
    @Deprecated
    public List<String> edus = eduList;
    @Parma
    @Deprecated
    public ArrayList<String> compScales = compScaleCodes;
    @Parma
    @Deprecated
    public ArrayList<String> compKinds = compKindCodes;
    @Parma
    @Deprecated
    public String jobKind = jobKindCode;
    @Parma
    @Deprecated
    public List<String> dqs = dqCodes;
    @Parma
    @Deprecated
    public List<String> industries = industryCodes;
    @Parma
    @Deprecated
    public String jobtitle = jobtitleCode;

    /**
     * Copies only the four scalar values into their old names. The list aliases need no copy while
     * they still share objects, but reassigning a new list field breaks that link, and this method
     * does not restore it.
     */
    public SearchParam updateOldData() {
        this.jobtitle = this.jobtitleCode;
        this.jobKind = this.jobKindCode;
        this.highSalary = this.salaryHigh;
        this.lowSalary = this.salaryLow;
        return this;
    }
}
