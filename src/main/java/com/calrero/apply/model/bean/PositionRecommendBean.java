/*
 * Holds the state of a position-recommendation screen. That state is the selected region, filter
 * display names and counts, a PositionFunctionParam for the request, and a JobWantDto whose region
 * feeds dqName and dqCode. setJobWantDto must run before setDq or updateJobWantToParam, because
 * both write to or read from jobWantDto. init resets the request param and then calls resatBean,
 * which clears only the display-side fields.
 */
package com.calrero.apply.model.bean;

import android.text.TextUtils;

import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.HomeAndLocationInfoBean;
import com.calrero.apply.net.param.PositionFunctionParam;

import java.util.ArrayList;
import java.util.List;

public class PositionRecommendBean {

    private JobWantDto jobWantDto;
    /**
     * "全国" and "410" are the fallback region pair. setDq and resatBean both restore them when no
     * usable region is available.
     */
    public String dqName = "全国";
    public String dqCode = "410";
    public BusinessBeen businessBeen = new BusinessBeen();
    public List<String> industryNameList = new ArrayList<>();
    public int screenCompanyNum = 0;
    public int screenPositionNum = 0;
    public String salaryName;
    public List<String> eduNameList = new ArrayList<>();
    public List<String> workYearNameList = new ArrayList<>();
    public String jobKindName;
    public List<String> companyScaleNameList = new ArrayList<>();
    public List<String> companyKindNameList = new ArrayList<>();
    public List<String> financeStageNameList = new ArrayList<>();
    public String refreshTimeName;
    public String radiusName;
    public String sortTypeName = "智能排序";
    /**
     * Replaced wholesale by setParam. init only calls resat on it when it is non-null.
     */
    public PositionFunctionParam param = new PositionFunctionParam();
    public HomeAndLocationInfoBean nearbyBean = new HomeAndLocationInfoBean();
    public List<String> cacheDqs = new ArrayList<>();
    public MainRecommendManager.MainPageIntent mMainPageIntent;
    public boolean isInitForZH;//综合筛选，标记是否完成初始化
    public boolean isInitForZX;//职信，标记是否完成初始化
    public boolean isInitForFJ;//附近，标记是否完成初始化

    /**
     * Starts at -1, and resatBean does not reset it.
     */
    private int position = -1;
    private int type = MainRecommendManager.TYPE_REFRESH;

    public int getType() {
        return type;
    }

    public PositionRecommendBean setType(int type) {
        this.type = type;
        return this;
    }

    public MainRecommendManager.MainPageIntent getMainPageIntent() {
        return mMainPageIntent;
    }

    public PositionRecommendBean setMainPageIntent(MainRecommendManager.MainPageIntent mainPageIntent) {
        mMainPageIntent = mainPageIntent;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public PositionRecommendBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public PositionFunctionParam getParam() {
        return param;
    }

    public PositionRecommendBean setParam(PositionFunctionParam param) {
        this.param = param;
        return this;
    }

    /**
     * Falls back to the default pair when dto is null or either expectDqName or expectDq is empty.
     * It then writes the chosen pair into jobWantDto as well, so jobWantDto must already be set.
     */
    public PositionRecommendBean setDq(JobWantDto dto) {
        if (dto == null || TextUtils.isEmpty(dto.expectDqName) || TextUtils.isEmpty(dto.expectDq)) {
            dqName = "全国";
            dqCode = "410";
            jobWantDto.expectDq = dqCode;
            jobWantDto.expectDqName = dqName;
        } else {
            dqName = dto.expectDqName;
            dqCode = dto.expectDq;
            jobWantDto.expectDq = dto.expectDq;
            jobWantDto.expectDqName = dto.expectDqName;
        }
        return this;
    }

    public PositionRecommendBean setJobWantDto(JobWantDto jobWantDto) {
        this.jobWantDto = jobWantDto;
        return this;
    }

    public JobWantDto getJobWantDto() {
        return jobWantDto;
    }

    /**
     * Makes param.selectedExpect share the same JobWantDto object, so later edits to jobWantDto
     * are seen through param too.
     */
    public PositionRecommendBean updateJobWantToParam() {
        param.selectedExpect = jobWantDto;
        dqCode = jobWantDto.expectDq;
        dqName = jobWantDto.expectDqName;
        return this;
    }

    public PositionRecommendBean setShowSubway(boolean showSubway) {
        businessBeen.isShowSubway = showSubway;
        return this;
    }

    /**
     * 重置 恢复初始默认状态
     */
    public PositionRecommendBean init() {
        // param is reset before resatBean, so the request side and the display side both return to
        // their start state in one call.
        if (param != null) {
            param.resat();
        }
        resatBean();
        return this;
    }

    /**
     * 不重置接口数据相关参数集合
     */
    public void resatBean() {
        router = false;
        // With a jobWantDto, the region comes straight from its fields, without the empty check
        // that setDq makes.
        if (jobWantDto == null) {
            dqName = "全国";
            dqCode = "410";
        } else {
            dqName = jobWantDto.expectDqName;
            dqCode = jobWantDto.expectDq;
        }
        // A new BusinessBeen replaces the old one, which drops any earlier setShowSubway value.
        businessBeen = new BusinessBeen();
        industryNameList.clear();
        screenCompanyNum = 0;
        screenPositionNum = 0;
        salaryName = null;
        eduNameList.clear();
        workYearNameList.clear();
        jobKindName = null;
        companyScaleNameList.clear();
        companyKindNameList.clear();
        financeStageNameList.clear();
        refreshTimeName = null;
        radiusName = null;
        sortTypeName = "智能排序";
        nearbyBean = new HomeAndLocationInfoBean();
        cacheDqs.clear();
        // type becomes -1 here, while the field starts at MainRecommendManager.TYPE_REFRESH.
        // position, param, mMainPageIntent and the isInit flags are left as they were.
        type = -1;
    }

    public boolean router;
}
