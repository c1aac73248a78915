/*
 * Holds the state of the home recommendation tabs. This covers the list of PositionRecommendBean
 * tabs, the selected page index, and the expectation lists sorted by modify time. Every update
 * call clears all of this through init, then builds either three fixed student tabs or one tab per
 * valid expectation. Refresh requests store a bit-flag type on the selected tab, which the page
 * reads once through the useUpIntent methods. Filter and nearby changes are written into the
 * selected tab's param before its MainPageIntent callback is invoked. When no tab matches the
 * selected index, all of these operations act on a standalone fallback bean.
 */
package com.calrero.apply.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.calrero.apply.activity.SearchConditionActivity;
import com.calrero.apply.model.HomeAndLocationInfoBean;
import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.apply.model.bean.PositionRecommendBean;
import com.calrero.apply.net.param.HomeAndLocationInfoParam;
import com.calrero.apply.net.result.WantJobTitleResult;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainRecommendManager {

    /**
     * The three type values are distinct powers of two, so checkIntent can test them with a
     * bitwise AND.
     */
    public static int TYPE_NONE = 2;
    public static int TYPE_REFRESH = 4;
    public static int TYPE_REFRESH_NO_ANIMATION = 8;

    /**
     * This field is not final because onReset replaces it with a fresh instance.
     */
    private static MainRecommendManager manager = new MainRecommendManager();
    private final List<PositionRecommendBean> mMainRecommendList = new ArrayList<>();
    private final List<JobWantDto> validExpects = new ArrayList<>();
    private final List<JobWantDto> invalidExpects = new ArrayList<>();
    private final List<JobWantDto> allExpects = new ArrayList<>();
    /**
     * This indexes into mMainRecommendList; an index at or beyond its size makes
     * getSelectRecommendBean use mainBean instead.
     */
    private int pageSelectedPosition = 0;
    /**
     * This is the fallback tab used when the list has no tab at the selected index; init replaces
     * it on every update.
     */
    private PositionRecommendBean mainBean = new PositionRecommendBean();
    private boolean isLoginGesture = true;//是否是登录跳转后的手势跳转。
    public static MainRecommendManager getInstance() {
        return manager;
    }

    public void toRefresh() {
        // Nothing happens when the selected tab has no page callback attached.
        if (getSelectRecommendBean() != null && getSelectRecommendBean().getMainPageIntent() != null) {
            setPageInitForSortType();
            getSelectRecommendBean().getMainPageIntent().toRefresh();
        }
    }

    //只在对应排序页尚未初始化时才标记无动画刷新
    public void toInitRefresh() {
        // The page callback runs whether or not a new flag was set; the page decides what to do
        // through useUpIntentForRefreshNoAnimation.
        if (getSelectRecommendBean() != null && getSelectRecommendBean().getMainPageIntent() != null) {
            checkSortTypePageIsInit();
            getSelectRecommendBean().getMainPageIntent().toRefresh();
        }
    }

    private void setPageInitForSortType() {
        // Sort types 26, 1 and 31 each have their own initialised flag; any other sort type leaves
        // the tab's type and flags untouched.
        if (getSortType() == 26) {
            setNeedRefresh();
            getSelectRecommendBean().isInitForZH = true;
        } else if (getSortType() == 1) {
            setNeedRefresh();
            getSelectRecommendBean().isInitForZX = true;
        } else if (getSortType() == 31) {
            setNeedRefresh();
            getSelectRecommendBean().isInitForFJ = true;
        }
    }

    private void checkSortTypePageIsInit() {
        // Each sort type gets a no-animation refresh only on its first visit. With sortType 1 and
        // isInitForZX false, the type becomes 8 and the flag is set; a second call finds the flag
        // set and changes nothing.
        if (getSortType() == 26 && (!getSelectRecommendBean().isInitForZH)) {
            setNeedRefreshNoAnimation();
            getSelectRecommendBean().isInitForZH = true;
        } else if (getSortType() == 1 && (!getSelectRecommendBean().isInitForZX)) {
            setNeedRefreshNoAnimation();
            getSelectRecommendBean().isInitForZX = true;
        } else if (getSortType() == 31 && (!getSelectRecommendBean().isInitForFJ)) {
            setNeedRefreshNoAnimation();
            getSelectRecommendBean().isInitForFJ = true;
        }
    }

    private PositionRecommendBean getMainRecommend() {
        return mainBean;
    }

    public int getSortType() {
        // The sort type lives in the selected tab's param, so switching pages also switches the
        // sort type that is read here.
        return getSelectRecommendBean().getParam().sortType;
    }

    public void setSortType(int type) {
        getSelectRecommendBean().getParam().sortType = type;
    }

    //学生推荐
    public void updateStudentRecommend(WantJobTitleResult.ResultData result) {
        // init first empties all lists and resets the selection to page 0. Exactly three fixed
        // tabs are then built at positions 0, 1 and 2. All three share a region taken from the
        // first valid expectation, or from the first invalid one when there are no valid ones. The
        // region is null when both lists are empty. Invalid expectations are recorded only when no
        // valid one exists.
        init();
        JobWantDto validWant = null;
        if (!ListUtils.isEmpty(result.validExpects)) {
            validWant = result.validExpects.get(0);
            validExpects.addAll(result.validExpects);
            allExpects.addAll(result.validExpects);
        } else if (!ListUtils.isEmpty(result.invalidExpects)) {
            validWant = result.invalidExpects.get(0);
            invalidExpects.addAll(result.invalidExpects);
            allExpects.addAll(result.invalidExpects);
        }
        sortAllExpects();
        JobWantDto studentTui = new JobWantDto();
        studentTui.expectJobtitleName = BaseConstants.MAIN_RECOMMEND_NAME;
        studentTui.expectJobtitle = BaseConstants.STUDENT_TUI_JIAN;
        mMainRecommendList.add(new PositionRecommendBean().init().setPosition(0).setJobWantDto(studentTui).setDq(validWant).setShowSubway(false));
        JobWantDto studentXi = new JobWantDto();
        studentXi.expectJobtitleName = BaseConstants.STUDENT_SHI_XI;
        studentXi.expectJobtitle = BaseConstants.STUDENT_SHI_XI;
        mMainRecommendList.add(new PositionRecommendBean().init().setPosition(1).setJobWantDto(studentXi).setDq(validWant).setShowSubway(false));
        JobWantDto studentYing = new JobWantDto();
        studentYing.expectJobtitleName = BaseConstants.STUDENT_YING_JIE;
        studentYing.expectJobtitle = BaseConstants.STUDENT_YING_JIE;
        mMainRecommendList.add(new PositionRecommendBean().init().setPosition(2).setJobWantDto(studentYing).setDq(validWant).setShowSubway(false));

    }

    //社招主界面推荐
    public void updateRecommend(WantJobTitleResult.ResultData result) {
        // Unlike the student variant, both valid and invalid expectations are recorded. One tab is
        // then added for each valid expectation, in server order.
        init();
        if (!ListUtils.isEmpty(result.validExpects)) {
            validExpects.addAll(result.validExpects);
            allExpects.addAll(result.validExpects);
        }
        if (!ListUtils.isEmpty(result.invalidExpects)) {
            invalidExpects.addAll(result.invalidExpects);
            allExpects.addAll(result.invalidExpects);
        }
        sortAllExpects();

        for (int i = 0; result.validExpects != null && i < result.validExpects.size(); i++) {
            final JobWantDto jobWantDto = result.validExpects.get(i);

            // 同一职位有多个不同地区的意向时，需要展示地区
            for (int j = result.validExpects.size() - 1; j > i; j--) {
                // A null entry skips the comparisons but still gets its own tab at this index.
                if (jobWantDto == null) {
                    break;
                }

                JobWantDto item = result.validExpects.get(j);
                if (item == null) {
                    continue;
                }

                if (TextUtils.equals(jobWantDto.expectJobtitle, item.expectJobtitle)
                        && !TextUtils.equals(jobWantDto.expectDq, item.expectDq)) {
                    item.showDp = true;
                    jobWantDto.showDp = true;
                }
            }
            // The tab's position equals the expectation's index in validExpects.
            mMainRecommendList.add(new PositionRecommendBean().init().setPosition(i).setJobWantDto(jobWantDto).updateJobWantToParam().setShowSubway(false));
        }
    }

    // 按修改时间倒序
    private void sortAllExpects() {
        // There is nothing to sort when no expectations were recorded.
        if (ListUtils.isEmpty(allExpects)) {
            return;
        }

        Collections.sort(allExpects, new Comparator<JobWantDto>() {
            @Override
            public int compare(JobWantDto lhs, JobWantDto rhs) {
                // Larger modify times come first; null entries and missing or non-numeric times
                // sort last, and equal times keep their order.
                long lhsTime = modifyTimeOf(lhs);
                long rhsTime = modifyTimeOf(rhs);
                if (lhsTime > rhsTime) {
                    return -1;
                } else if (lhsTime < rhsTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    private static long modifyTimeOf(JobWantDto dto) {
        if (dto != null && !StringUtils.isEmpty(dto.modifytime) && BaseUtils.isNumeric(dto.modifytime)) {
            return Long.parseLong(dto.modifytime);
        }
        // Long.MIN_VALUE is the lowest possible key, which is what puts unusable entries at the
        // end under the descending compare.
        return Long.MIN_VALUE;
    }

    public void updateInvalidExpects(WantJobTitleResult.ResultData result) {
        // Because init also clears mMainRecommendList, this leaves no tabs, so
        // getSelectRecommendBean returns the fresh mainBean until another update builds tabs.
        init();
        if (!ListUtils.isEmpty(result.validExpects)) {
            validExpects.addAll(result.validExpects);
            allExpects.addAll(result.validExpects);
        }
        if (!ListUtils.isEmpty(result.invalidExpects)) {
            invalidExpects.addAll(result.invalidExpects);
            allExpects.addAll(result.invalidExpects);
        }
        sortAllExpects();
    }

    private void init() {
        // Old tabs are discarded together with their refresh flags, filters and nearby settings.
        mMainRecommendList.clear();
        validExpects.clear();
        invalidExpects.clear();
        allExpects.clear();
        mainBean = new PositionRecommendBean();
        pageSelectedPosition = 0;
    }

    public List<JobWantDto> getInvalidExpects() {
        // The getters return the internal lists themselves, so any change a caller makes also
        // changes this manager's state.
        return invalidExpects;
    }

    public List<JobWantDto> getValidExpects() {
        return validExpects;
    }

    public List<JobWantDto> getAllExpects() {
        return allExpects;
    }

    public List<PositionRecommendBean> getMainRecommendList() {
        return mMainRecommendList;
    }

    public PositionRecommendBean getSelectRecommendBean() {
        // With three tabs and position 1, the second tab is returned; with position 5, mainBean is
        // returned.
        if (!ListUtils.isEmpty(mMainRecommendList)
                && mMainRecommendList.size() > getPageSelectedPosition()) {
            return mMainRecommendList.get(pageSelectedPosition);
        } else {
            return getMainRecommend();
        }
    }

    private void setNeedRefresh() {
        // The type is replaced rather than OR-ed, so a tab holds only one pending refresh kind at
        // a time.
        getSelectRecommendBean().setType(TYPE_REFRESH);
    }

    private void setNeedRefreshNoAnimation() {
        getSelectRecommendBean().setType(TYPE_REFRESH_NO_ANIMATION);
    }

    private void setDefaultType() {
        getSelectRecommendBean().setType(TYPE_NONE);
    }

    public boolean useUpIntentForRefresh() {
        // A true result consumes the flag: the tab goes back to TYPE_NONE, so the next call
        // returns false.
        return checkIntent(TYPE_REFRESH);
    }

    public boolean useUpIntentForRefreshNoAnimation() {
        return checkIntent(TYPE_REFRESH_NO_ANIMATION);
    }

    /**
     * 检查选中的page是否需要刷新，命中后重置为默认类型
     *
     * @param type 刷新类型
     * @return 是否需要刷新
     */
    private boolean checkIntent(int type) {
        // The tab's type is tested bit by bit. Type 8 checked against 8 gives 8, so the type
        // resets to 2 and true is returned. Type 4 checked against 8 gives 0, so false is returned
        // and the type is unchanged.
        if ((type & getInstance().getSelectRecommendBean().getType()) > 0) {
            setDefaultType();
            return true;
        }
        return false;
    }

    //更新条件搜索
    public void updateDataForFilter(Intent recommendIntent) {
        // 薪水
        final String salaryCode = recommendIntent.getStringExtra(SearchConditionActivity.CONDITION_SALARY);
        // An empty code or "000" means no salary bracket and gives null; any other value must
        // parse as an Integer or this line throws.
        getSelectRecommendBean().getParam().salaryCode = (TextUtils.isEmpty(salaryCode) || "000".equals(salaryCode) ? null : Integer.valueOf(salaryCode));
        if (getSelectRecommendBean().getParam().salaryCode == null) {
            // Without a bracket code, a custom range is used. The defaults 0 and 100 mean
            // unlimited and clear both bounds. With low 10 and high 100, the result is low 10 and
            // no upper bound; with 0 and 30, the result is 0 and 30.
            final int lowSalary = recommendIntent.getIntExtra(SearchConditionActivity.CONDITION_SALARY_LOW, 0);
            final int highSalary = recommendIntent.getIntExtra(SearchConditionActivity.CONDITION_SALARY_BIG, 100);
            if (lowSalary == 0 && highSalary == 100) {
                getSelectRecommendBean().getParam().lowSalary = null;
                getSelectRecommendBean().getParam().highSalary = null;
            } else {
                getSelectRecommendBean().getParam().lowSalary = lowSalary;
                getSelectRecommendBean().getParam().highSalary = (highSalary >= 100 ? null : highSalary);
            }
        } else {
            // A bracket code clears any custom range, so only one of the two salary forms is set.
            getSelectRecommendBean().getParam().lowSalary = null;
            getSelectRecommendBean().getParam().highSalary = null;
        }
        // 学历
        getSelectRecommendBean().getParam().edus.clear();
        // Each list filter is cleared and then refilled, so the intent must carry every list
        // extra; addAll throws on a missing one.
        getSelectRecommendBean().getParam().edus.addAll((List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_EDU_LEVELS));
        // 工作经验
        getSelectRecommendBean().getParam().workYearList.clear();
        getSelectRecommendBean().getParam().workYearList.addAll((List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_WORK_EXP));
        // 职位类型
        getSelectRecommendBean().getParam().jobKind = recommendIntent.getStringExtra(SearchConditionActivity.CONDITION_JOB_KIND);
        // 发布时间
        getSelectRecommendBean().getParam().refreshTime = recommendIntent.getStringExtra(SearchConditionActivity.CONDITION_REFRESH_TIME);
        // 屏蔽公司
        getSelectRecommendBean().getParam().openShieldComp = recommendIntent.getBooleanExtra(SearchConditionActivity.CONDITION_SHIELD_COMPANY, false);
        // 公司规模
        getSelectRecommendBean().getParam().compScales.clear();
        getSelectRecommendBean().getParam().compScales.addAll((List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_COMP_SCALE));
        // 公司性质
        getSelectRecommendBean().getParam().compKinds.clear();
        getSelectRecommendBean().getParam().compKinds.addAll((List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_COMP_KIND));
        // 公司融资
        getSelectRecommendBean().getParam().compStageCodes.clear();
        getSelectRecommendBean().getParam().compStageCodes.addAll((List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_FINANCE));

        // 行业
        getSelectRecommendBean().getParam().industries.clear();
        getSelectRecommendBean().getParam().industries.addAll((List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_INDUSTRIES));
        // Industry names are replaced only when that extra is present; otherwise the previous
        // names are kept.
        List<String> industryNames = (List<String>) recommendIntent.getSerializableExtra(SearchConditionActivity.CONDITION_INDUSTRIES_NAME);
        if (industryNames != null) {
            getSelectRecommendBean().industryNameList.clear();
            getSelectRecommendBean().industryNameList.addAll(industryNames);
        }
        getSelectRecommendBean().screenPositionNum = recommendIntent.getIntExtra(SearchConditionActivity.CONDITION_NUM, 0);
        // The page is notified only after every filter field has been written.
        getSelectRecommendBean().getMainPageIntent().toUpdateFilter2Data();
    }

    //更改附近
    public void updateDataForMap(Intent intent) {
        // The intent must carry a HomeAndLocationInfoBean under "MAIN_POI_ITEM"; without it, the
        // next line throws.
        final HomeAndLocationInfoBean mainPositionItem = (HomeAndLocationInfoBean) intent.getSerializableExtra("MAIN_POI_ITEM");
        updateNearby(mainPositionItem.param, mainPositionItem.dpName);
        getSelectRecommendBean().getMainPageIntent().toUpdateNearbyData();
    }

    //更改附近
    public void updateNearby(HomeAndLocationInfoParam param, String dpName) {
        // The coordinates are set, the current region list is copied into cacheDqs, and the list
        // is then reduced to the single code. For example, dqs [a, b] becomes cacheDqs [a, b] and
        // dqs [param.dqCode].
        getSelectRecommendBean().nearbyBean.param = param;
        getSelectRecommendBean().nearbyBean.dpName = dpName;
        getSelectRecommendBean().getParam().lat = param.locationLat;
        getSelectRecommendBean().getParam().lng = param.locationLng;
        getSelectRecommendBean().cacheDqs.clear();
        getSelectRecommendBean().cacheDqs.addAll(getSelectRecommendBean().getParam().dqs);
        getSelectRecommendBean().getParam().dqs.clear();
        getSelectRecommendBean().getParam().dqs.add(param.dqCode);
    }

    public int getPageSelectedPosition() {
        return pageSelectedPosition;
    }

    public void setPageSelectedPosition(int pageSelectedPosition) {
        this.pageSelectedPosition = pageSelectedPosition;
    }

    public void onReset() {
        // Only the static reference is replaced. Code still holding the old instance keeps its old
        // state, while later getInstance calls see the fresh one.
        manager = new MainRecommendManager();
    }

    //登录手势处理
    public void resetLoginGesture() {
        isLoginGesture = true;
    }

    public boolean isLoginGesture() {
        // This is a read-once flag: it is true on the first call after resetLoginGesture, or on
        // first use, and false afterwards.
        if (isLoginGesture) {
            isLoginGesture = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each tab's page implements these callbacks. toRefresh is invoked by toRefresh and
     * toInitRefresh, toUpdateFilter2Data by updateDataForFilter, and toUpdateNearbyData by
     * updateDataForMap.
     */
    public interface MainPageIntent {
        void toRefresh();

        void toUpdateFilter2Data();

        void toUpdateNearbyData();
    }
}
