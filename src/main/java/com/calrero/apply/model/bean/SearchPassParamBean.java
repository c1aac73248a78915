/*
 * Holds the state of a job search screen: the SearchParam codes sent for a search, alongside the
 * display names the user picked, with each filter group kept in both forms. The name fields feed
 * getSavedSearchConditionWithoutKeyWord, which blanks default labels and builds readable text. The
 * code lists in searchParam feed getSearchCodeString, which isSameSearchCondition compares between
 * two beans. hasSaveCondition reads the codes to decide whether a keyword plus at least one
 * non-default filter is set. Changing a filter means updating both its name field and its
 * searchParam code, as clearJobtitleInfo does for job titles.
 */
package com.calrero.apply.model.bean;

import android.text.TextUtils;

import com.calrero.apply.net.param.SearchParam;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.LPLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPassParamBean implements Serializable {

    /**
     * Code paired with the name "全国" in the constructor; hasSaveCondition treats it as no region
     * choice.
     */
    public static final String DEFAULT_CITY_CODE = "410";
    public static final String DEFAULT_INDUSTRY_NAME = "全部行业";
    public static final String DEFAULT_BUSINESS_NAME = "区域";
    public static final String DEFAULT_SORT = "智能排序";
    public static final String DEFAULT_SCREENING = "筛选";

    public SearchParam searchParam;

    /*选择的职能相关*/
    public String recommendJobtitleName;//推荐职能名称

    /**
     * Groups of picked job titles by key; getSavedSearchConditionWithoutKeyWord calls getName on
     * every bean in every list, so the lists must not hold null beans.
     */
    public Map<String, List<NameCodeBean>> selectJobtitles;//推荐职能和一级职能选择的职能

    public int filter3Num;//三级职能被选择的层级个数

    /*选择地区相关*/
    public BusinessBeen businessBeen;//商圈存储

    public String dqName;//城市名称
    public String dqCode;

    /*选择行业*/
    public List<String> industryNameList;

    /*附加筛选*/
    public int filter2Num;//二级筛选被选择的个数
    public List<String> eduNameList;
    public List<String> workYearNameList;
    public List<String> companyScaleNameList;
    public List<String> companyKindNameList;
    public List<String> financeStageNameList;

    public String salaryName;//薪资
    public String jobKindName;//求职状态
    public String radiusName;//范围名称
    public String refreshTimeName;//更新时间名称

    public String sortTypeName;//排序

    public Tracking2FeInfo tracking2FeInfo;//埋点信息

    /**
     * Every list and the map start empty rather than null, since clearJobtitleInfo and the
     * saved-text builder call methods on them without checks; region starts as 全国 with the default
     * code, and sort starts as the default sort name.
     */
    public SearchPassParamBean() {
        this.searchParam = new SearchParam();
        this.dqName = "全国";
        this.dqCode = DEFAULT_CITY_CODE;
        this.businessBeen = new BusinessBeen();
        this.industryNameList = new ArrayList<>();
        this.filter3Num = 0;
        this.filter2Num = 0;
        this.eduNameList = new ArrayList<>();
        this.workYearNameList = new ArrayList<>();
        this.companyScaleNameList = new ArrayList<>();
        this.companyKindNameList = new ArrayList<>();
        this.financeStageNameList = new ArrayList<>();
        sortTypeName = SearchPassParamBean.DEFAULT_SORT;
        this.selectJobtitles = new HashMap<>();
    }

    /**
     * Resets the job title choice on both sides: the display name and map here, and the recommend
     * code and dropdown list in searchParam, plus the level count. searchParam and its
     * dropdownJobtitles must be non-null here.
     */
    public void clearJobtitleInfo() {
        recommendJobtitleName = null;
        selectJobtitles.clear();
        searchParam.recommendJobtitle = null;
        searchParam.dropdownJobtitles.clear();
        filter3Num = 0;
    }

    public String getKeyWord() {
        return searchParam == null ? "" : searchParam.keyword;
    }

    public String getSuggestTag() {
        return searchParam == null ? "" : searchParam.suggestTag;
    }

    /**
     * Returns searchParam's list of region codes, not the dqCode field; a missing searchParam
     * gives a new empty list.
     */
    public List<String> getDqCode() {
        return searchParam == null ? new ArrayList<String>() : searchParam.dqCodes;
    }

    /**
     * Puts the keyword ahead of the filter text, both handed with the mark "/" to
     * BaseUtils.generateMarkGapString; a null bean or a null searchParam gives "".
     */
    public static String getSavedSearchConditionWithKeyWord(SearchPassParamBean searchPassParamBean) {
        if (searchPassParamBean != null && searchPassParamBean.searchParam != null) {
            return BaseUtils.generateMarkGapString("/", (searchPassParamBean.searchParam.keyword), getSavedSearchConditionWithoutKeyWord(searchPassParamBean));
        }
        return "";

    }

    /**
     * Builds readable text of the chosen filters from the name fields only, with default labels
     * blanked, in a fixed order: salary, job kind, refresh time, education, work years, industry,
     * company kind, scale, finance stage, shield flag, city or business area, recommended title,
     * picked titles, sort. radiusName plays no part in it. A null bean gives "".
     */
    public static String getSavedSearchConditionWithoutKeyWord(SearchPassParamBean searchPassParamBean) {
        if (searchPassParamBean == null) {
            return "";
        }

        String salaryNameForDB = getNameWithoutDefault(searchPassParamBean.salaryName);
        String eduNames = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.eduNameList));
        String workYearNames = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.workYearNameList));
        String industryNames = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.industryNameList));
        String financeNames = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.financeStageNameList));
        String companyScaleNames = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.companyScaleNameList));
        String companyKindNames = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.companyKindNameList));
        String jobKindName = getNameWithoutDefault(searchPassParamBean.jobKindName);
        // The shield flag exists only in searchParam, so it becomes fixed text here; false or a
        // null searchParam adds an empty part.
        String shield = searchPassParamBean.searchParam != null && searchPassParamBean.searchParam.openShieldComp ? "隐藏已屏蔽公司的职位" : "";
        String refreshTimeName = getNameWithoutDefault(searchPassParamBean.refreshTimeName);
        String dqCityName = getNameWithoutDefault(searchPassParamBean.dqName);
        String businessName = searchPassParamBean.businessBeen == null ? "" : BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(searchPassParamBean.businessBeen.getBusinessNameList()));
        String sortTypeNameForDB = getNameWithoutDefault(searchPassParamBean.sortTypeName);
        String recommendJobtitleNameForDB = getNameWithoutDefault(searchPassParamBean.recommendJobtitleName);

        List<String> jobtitlenames = new ArrayList<>();
        // Names from all groups go into one list in the map's iteration order, which a HashMap
        // does not fix, so the job title part of the text can come out in any order.
        for (Map.Entry<String, List<NameCodeBean>> entry : searchPassParamBean.selectJobtitles.entrySet()) {
            if (entry != null) {
                for (NameCodeBean nameCodeBean : entry.getValue()) {
                    jobtitlenames.add(nameCodeBean.getName());
                }
            }
        }
        String jobtitleName = BaseUtils.generateMarkGapString("、", getNameListWithoutDefault(jobtitlenames));

        String savedString = BaseUtils.generateMarkGapString("/",
                salaryNameForDB,
                jobKindName,
                refreshTimeName,
                eduNames,
                workYearNames,
                industryNames,
                companyKindNames,
                companyScaleNames,
                financeNames,
                shield,
                TextUtils.isEmpty(businessName) ? dqCityName : "",
                businessName,
                recommendJobtitleNameForDB,
                jobtitleName,
                sortTypeNameForDB);

        return savedString;
    }

    /**
     * Maps each name through getNameWithoutDefault one to one, so default entries stay in the list
     * as "" and the size is kept; null or empty input gives a new empty list.
     */
    private static List<String> getNameListWithoutDefault(List<String> list) {
        List<String> result = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (String s : list) {
                result.add(getNameWithoutDefault(s));
            }
        }
        return result;
    }

    /**
     * Blanks a name when it is empty or when one of 不限, 全国, DEFAULT_BUSINESS_NAME,
     * DEFAULT_INDUSTRY_NAME or DEFAULT_SORT ends with it. Because the check is
     * label.endsWith(name), a tail of a label also matches: "行业" from "全部行业" gives "", while "互联网"
     * is returned as is. DEFAULT_SCREENING is not among the labels checked.
     */
    private static String getNameWithoutDefault(String name) {
        if (TextUtils.isEmpty(name)) return "";
        if (("不限").endsWith(name)) return "";
        if (("全国").endsWith(name)) return "";
        if ((DEFAULT_BUSINESS_NAME).endsWith(name)) return "";
        if ((DEFAULT_INDUSTRY_NAME).endsWith(name)) return "";
        if ((DEFAULT_SORT).endsWith(name)) return "";
        return name;
    }

    private static String getRadiusName(SearchPassParamBean searchPassParamBean) {
        if (searchPassParamBean == null || searchPassParamBean.searchParam == null)
            return "";
        if (BaseUtils.equals(searchPassParamBean.searchParam.radius, searchPassParamBean.dqCode))
            return "";
        return searchPassParamBean.radiusName;
    }

    /**
     * Two beans count as the same search when their code strings match exactly; a null argument
     * gives "", which matches only when this bean's string is also empty. Both strings and the
     * result are logged at debug level.
     */
    public boolean isSameSearchCondition(SearchPassParamBean searchPassParamBean) {
        String currentSearchCodeParam = getSearchCodeString();
        String targetSearchCodeParam = searchPassParamBean == null ? "" : searchPassParamBean.getSearchCodeString();
        boolean isSame = BaseUtils.equals(currentSearchCodeParam, targetSearchCodeParam);
        LPLog.d("SearchParamCode", "当前搜索条件：" + currentSearchCodeParam + "   对方搜索条件：" + targetSearchCodeParam + "   是否是同一次搜索：" + isSame);
        return isSame;
    }

    /**
     * Uses codes, not display names, so differences in label text do not affect the comparison.
     * Each field holds a fixed position in the arguments to BaseUtils.generateMarkString, which
     * lines up the same fields of the two beans. Boxed numbers become text through + "", so a null
     * salaryCode, salaryHigh or salaryLow reads "null".
     */
    private String getSearchCodeString() {
        if (searchParam == null && businessBeen == null) return "";
        String paramCode = "";
        if (searchParam != null) {
            String eduCodes = BaseUtils.generateMarkGapString("、", searchParam.eduList);
            String workYearCodes = BaseUtils.generateMarkGapString("、", searchParam.workYearList);
            String industryCodes = BaseUtils.generateMarkGapString("、", searchParam.industryCodes);
            String stageCodes = BaseUtils.generateMarkGapString("、", searchParam.compStageCodes);
            String scaleCodes = BaseUtils.generateMarkGapString("、", searchParam.compScaleCodes);
            String kindCodes = BaseUtils.generateMarkGapString("、", searchParam.compKindCodes);
            String suggestJobTitle = BaseUtils.generateMarkGapString("、", searchParam.dropdownJobtitles);

            paramCode = BaseUtils.generateMarkString(
                    searchParam.keyword,
                    searchParam.salaryCode + "",
                    searchParam.salaryHigh + "",
                    searchParam.salaryLow + "",
                    eduCodes,
                    workYearCodes,
                    industryCodes,
                    stageCodes,
                    scaleCodes,
                    kindCodes,
                    searchParam.jobKindCode,
                    searchParam.openShieldComp + "",
                    searchParam.refreshTime,
                    BaseUtils.generateMarkGapString("、", searchParam.dqCodes),
                    searchParam.radius,
                    searchParam.recommendJobtitle,
                    suggestJobTitle,
                    searchParam.sortType + "");
        }

        // Business codes come from businessBeen rather than searchParam, so they are appended
        // after the searchParam part; with a null searchParam they are appended to "".
        if (businessBeen != null) {
            String businessCode = BaseUtils.generateMarkGapString("、", businessBeen.getBusinessCode());
            paramCode = BaseUtils.generateMarkString(paramCode, businessCode);
        }
        return paramCode;
    }

    /**
     * Returns false at once when searchParam, businessBeen or the keyword is missing. Otherwise it
     * returns true as soon as one filter differs from its default, checked in turn: a region code
     * other than DEFAULT_CITY_CODE, a code list without a "000" entry, business codes without
     * dqCode, salaryCode above 0, a job kind or refresh time other than "000", shield on,
     * salaryLow not 0, salaryHigh not 100, or sortType above 0. For example, a keyword with only
     * eduList ["000"] set gives false.
     */
    public boolean hasSaveCondition() {
        if (searchParam == null || businessBeen == null) return false;

        if (TextUtils.isEmpty(getKeyWord())) return false;

        //搜索条件判断
        if (!TextUtils.isEmpty(dqCode) && !DEFAULT_CITY_CODE.equals(dqCode)) return true;

        if (!ListUtils.isEmpty(searchParam.industryCodes) && !searchParam.industryCodes.contains("000"))
            return true;

        if (!ListUtils.isEmpty(searchParam.dropdownJobtitles) && !searchParam.dropdownJobtitles.contains("000"))
            return true;

        // Business codes that include the city code itself count as no area pick.
        if (!ListUtils.isEmpty(businessBeen.getBusinessCode()) && !businessBeen.getBusinessCode().contains(dqCode))
            return true;

        if (searchParam.salaryCode != null && searchParam.salaryCode > 0)
            return true;

        if (!ListUtils.isEmpty(searchParam.eduList) && !searchParam.eduList.contains("000"))
            return true;

        if (!ListUtils.isEmpty(searchParam.workYearList) && !searchParam.workYearList.contains("000"))
            return true;

        if (!TextUtils.isEmpty(searchParam.jobKindCode) && !"000".equals(searchParam.jobKindCode))
            return true;

        if (searchParam.openShieldComp)
            return true;

        if (!ListUtils.isEmpty(searchParam.compScaleCodes) && !searchParam.compScaleCodes.contains("000"))
            return true;

        if (!ListUtils.isEmpty(searchParam.compKindCodes) && !searchParam.compKindCodes.contains("000"))
            return true;

        if (!ListUtils.isEmpty(searchParam.compStageCodes) && !searchParam.compStageCodes.contains("000"))
            return true;

        if (!TextUtils.isEmpty(searchParam.refreshTime) && !"000".equals(searchParam.refreshTime))
            return true;

        // A radius equal to dqCode counts as unset, as does an empty one.
        if (!TextUtils.isEmpty(searchParam.radius) && !searchParam.radius.equals(dqCode))
            return true;


        if (!TextUtils.isEmpty(searchParam.recommendJobtitle) && !TextUtils.equals("000", searchParam.recommendJobtitle))
            return true;

        if (searchParam.salaryLow != null && searchParam.salaryLow != 0)
            return true;

        if (searchParam.salaryHigh != null && searchParam.salaryHigh != 100)
            return true;

        if (searchParam.sortType > 0)
            return true;

        return false;
    }
}
