/*
 * Turns a PreSearchConditions snapshot into settings on a SearchParamBuilder.
 * conditionsToSearchParam writes the keyword, a sort code mapped through toLocalStatus and a city,
 * then handles status, work years, education, job titles and industries in turn as filtered code
 * and name lists. Each of those five groups is written on every call, with empty lists when its
 * condition list is null or empty, so earlier values in the builder are replaced, not merged.
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.recruit.activity.search.bean.JobPositionFrom;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.bean.model.user.SearchParamBuilder;
import com.ellaria.area.AreaIndependentInter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件转化
 */

public class ResumeSearchModel {

    /**
     * BY_DEFAULT and BY_COMPUTATION share 13, so toLocalStatus cannot tell them apart and maps
     * both to 0.
     */
    public @interface SortType {
        int BY_DEFAULT = 13;
        int BY_MATCH = 15;
        int BY_TIME = 2;
        int BY_COMPUTATION = 13;
    }

    /**
     * Raw choices; any field may be null, and conditionsToSearchParam checks dq and each list
     * before use.
     */
    public static class PreSearchConditions {
        public int sortType;//排序方式
        public String keyword;//搜索关键词
        public int salaryLow;
        public int salaryHigh;

        public NameCodeModel dq;//搜索地点
        public List<NameCodeModel> status;
        public List<NameCodeModel> workYears;
        public List<NameCodeModel> eduLevels;
        public List<NameCodeModel> jobTitles;
        public List<NameCodeModel> industries;
    }

    /**
     * 将搜索条件设置到Builder中
     *
     * @param builder
     * @param condition
     */
    public static void conditionsToSearchParam(SearchParamBuilder builder, PreSearchConditions condition) {
        // A null builder or condition makes the call a no-op and leaves the builder as it was.
        if (condition == null || builder == null) {
            return;
        }

        //排序方式 ~ 本地化排序方式 ~ 接口排序方式
        builder.setKey(condition.keyword)
                .setSortCode(toLocalStatus(condition.sortType))
                .setCity(condition.dq != null && condition.dq.isValid() ?
                        condition.dq : new NameCodeModel("全国", AreaIndependentInter.getDefaultAreaCode()));

        //求职状态条件处理
        if (condition.status != null && condition.status.size() > 0) {
            // codes and names are filled together, so index i in one matches index i in the other;
            // null or invalid entries are dropped from both.
            ArrayList<String> codes = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (NameCodeModel model : condition.status) {
                //非空判断
                if (model != null && model.isValid()) {
                    codes.add(model.code);
                    names.add(model.name);
                }
            }
            builder.setUserHopeKinds(codes);
            builder.setUsercHopeNames(names);
        } else {
            // Empty lists are set rather than skipping the call, so a status from an earlier
            // search is cleared.
            builder.setUserHopeKinds(new ArrayList<String>());
            builder.setUsercHopeNames(new ArrayList<String>());
        }

        //工作年限条件处理
        if (condition.workYears != null && condition.workYears.size() > 0) {
            ArrayList<String> codes = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (NameCodeModel model : condition.workYears) {
                //忽略不限这项
                if (model != null && model.isValid() && !TextUtils.equals("0", model.code)) {
                    // Code "0" is skipped along with null or invalid entries: for [{"0", a}, {"5",
                    // b}] the builder gets codes ["5"] and names [b]. If every entry is skipped,
                    // both lists are set empty.
                    codes.add(model.code);
                    names.add(model.name);
                }
            }
            builder.setWorkYearCodes(codes);
            builder.setWorkYearNames(names);
        } else {
            builder.setWorkYearCodes(new ArrayList<String>());
            builder.setWorkYearNames(new ArrayList<String>());
        }

        //教育程度条件处理
        if (condition.eduLevels != null && condition.eduLevels.size() > 0) {
            ArrayList<String> codes = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (NameCodeModel model : condition.eduLevels) {
                //忽略不限这项
                if (model != null && model.isValid() && !TextUtils.equals("000", model.code)) {
                    // Code "000" is skipped the same way, so a list holding only that entry ends
                    // up as empty code and name lists.
                    codes.add(model.code);
                    names.add(model.name);
                }
            }
            builder.setEduLevelCodes(codes);
            builder.setEduLevelNames(names);
        } else {
            builder.setEduLevelCodes(new ArrayList<String>());
            builder.setEduLevelNames(new ArrayList<String>());
        }

        //快搜职位条件处理
        if (condition.jobTitles != null && condition.jobTitles.size() > 0) {
            List<JobPositionFrom> codes = new ArrayList<>();
            for (NameCodeModel model : condition.jobTitles) {
                if (model != null && model.isValid()) {
                    // Each valid title becomes a new JobPositionFrom with its selected flag true;
                    // the input models are not reused.
                    JobPositionFrom temp = new JobPositionFrom();
                    temp.code = model.code;
                    temp.name = model.name;
                    temp.isSelelcted = true;
                    codes.add(temp);
                }
            }
            builder.setJobCodes(codes);
        } else {
            builder.setJobCodes(new ArrayList<JobPositionFrom>());
        }

        //行业条件处理
        if (condition.industries != null && condition.industries.size() > 0) {
            // Industries are written three ways: the valid models themselves, plus their codes and
            // names as parallel string lists.
            ArrayList<NameCodeModel> codes = new ArrayList<>();
            ArrayList<String> realCodes = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (NameCodeModel model : condition.industries) {
                if (model != null && model.isValid()) {
                    codes.add(model);
                    realCodes.add(model.code);
                    names.add(model.name);
                }
            }
            //设置行业相关条件
            builder.setIndustryCodes(codes);
            builder.setIndustryOnlyCodes(realCodes);
            builder.setIndustryOnlyNames(names);
        } else {
            builder.setIndustryCodes(new ArrayList<NameCodeModel>());
            builder.setIndustryOnlyCodes(new ArrayList<String>());
            builder.setIndustryOnlyNames(new ArrayList<String>());
        }
    }

    //转换为本地状态
    private static int toLocalStatus(@SortType int status) {
        // Maps 13 to 0, 15 to 1 and 2 to 2; anything else, such as 7 or an unset 0, also gives 0.
        // So sortType 15 reaches setSortCode as 1.
        if (SortType.BY_COMPUTATION == status) {
            return 0;
        } else if (SortType.BY_MATCH == status) {
            return 1;
        } else if (SortType.BY_TIME == status) {
            return 2;
        } else {
            return 0;
        }
    }
}
