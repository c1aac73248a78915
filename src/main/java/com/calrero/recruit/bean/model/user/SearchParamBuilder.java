/*
 * Holds the search filter state that activities pass to each other, and turns it into request
 * forms. An instance comes from build() or getDataFromIntent, is filled through chained setters or
 * setFiltrateData, and is sent on as JSON from toString under the INTENT_DATA extra.
 * createParamByMain and createParamByJob copy the fields into the two request forms, and
 * getFilterData copies the filter fields back into a MainFiltrateEvent. List setters and these
 * copy methods store the caller's list references, so the builder, the events and the forms can
 * end up sharing the same list objects.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Intent;

import com.google.gson.Gson;
import com.calrero.recruit.activity.search.bean.JobPositionFrom;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.net.param.AppSearchByJobForm;
import com.calrero.recruit.net.param.AppSearchCondInputForm;
import com.calrero.recruit.net.param.ResSearchByJobParam;
import com.calrero.recruit.net.param.ResSearchByMainParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索参数Builder return this ，方便连续调用
 */
public class SearchParamBuilder {
    /**
     * Activity间传递的Intent里面参数的key 传过来的数据格式是{@link com.google.gson.Gson}
     */
    public static final String INTENT_DATA = "INTENT_DATA";
    /**
     * Extra key whose value getDataFrom compares with SEARCH_RESULT_ACTIVITY.
     */
    public static final String INTENT_DATA_FROM = "INTENT_DATA_FROM";
    public static final String SEARCH_RESULT_ACTIVITY = "SEARCH_RESULT_ACTIVITY";
    /**
     * Copied as curPage into both request forms.
     */
    private int mPage;
    private String mCityCode;
    private String mCityName;
    private String mKey;
    /**
     * Local sort code; createParamByMain passes it through switchServerSortCode before sending it.
     */
    private int mSortCode;
    /**
     * Round-tripped through MainFiltrateEvent.mIndustryCodes but never sent; the main request
     * takes its industry codes from mIndustryOnlyCodes instead.
     */
    private List<NameCodeModel> mIndustryCodes;

    /**
     * Only the code of each entry reaches the request, as jobtitleCodes in createParamByMain.
     */
    private List<JobPositionFrom> mJobCodes;
    /**
     * Starts as an empty list, but setFiltrateData and the setters can replace it with any list
     * the caller holds, including null.
     */
    private List<String> mWorkYearCodes = new ArrayList<>();
    /**
     * build() sets the upper bound to 999, while an instance made by the bare constructor keeps 0.
     */
    private int mSalaryLow;
    private int mSalaryHigh;
    /**
     * Set from the filter event, but neither request form nor getFilterData reads it.
     */
    private int mSpareCount;
    private List<String> mEduLevelCodes = new ArrayList<>();
    private List<String> mUserHopeKinds = new ArrayList<>();
    /**
     * Neither request builder here reads this cursor.
     */
    private String mNextCursorMark;
    /**
     * Sent as ageLow and ageHigh by createParamByMain, which reads these public fields directly
     * rather than through the getters.
     */
    public int mAgeLow = 16;
    public int mAgeHigh = 61;
    /**
     * Copied in from the filter event but not sent in either request, and not copied back by
     * getFilterData.
     */
    public int mMinAgeLow = 16;
    public int mMaxAgeHigh = 60;
    /**
     * Of these public lists, graduation codes, school grades and industry-only codes go into the
     * main request; the two name lists are only filled from the filter event.
     */
    public List<String> mGraduationDateCodes = new ArrayList<>();
    public List<String> mGraduationDateNames = new ArrayList<>();
    public List<String> mSchoolGrades = new ArrayList<>();
    public List<String> mIndustryOnlyCodes = new ArrayList<>();
    public List<String> mIndustryOnlyNames = new ArrayList<>();
    /**
     * Copied in from the filter event; no request form uses it.
     */
    public int total = 0;

    /*搜索结果页参数*/
    private String mSkId;
    /**
     * Search-result identifiers, copied unchanged into both request forms together with
     * mSearchScene.
     */
    private String mFkId;
    private String mCkId;
    private String mSearchScene;
    /**
     * Used only by createParamByJob; clearJob resets it to 0 together with mJobKind.
     */
    private long mJobId;
    private String mJobKind;

    /**
     * Display names kept for the full filter panel; no request form uses them.
     */
    private List<String> mWorkYearNames;
    private List<String> mEduLevelNames;//全标签专用，非接口调用
    private List<String> mUsercHopeNames;//全标签专用，非接口调用
    private List<String> mSchoolNames;  //全标签专用，非接口调用
    /**
     * Float age bounds, copied to and from MainFiltrateEvent but not sent.
     */
    private float mMinAgeFloat;  //年龄最小值
    private float mMaxAgeFloat;  //年龄最大值


    /**
     * Private, so outside code gets instances through build() or getDataFromIntent; Gson still
     * creates instances through reflection when it deserializes.
     */
    private SearchParamBuilder() {


    }

    public static SearchParamBuilder build() {
        // The only default build() adds over the bare constructor is a salary upper bound of 999.
        return new SearchParamBuilder().setSalaryHigh(999);
    }

    /**
     * 一般用户Activity间传递参数，将对象转为json字符串
     * 主要用于 {@link Intent#putExtra(String, String)} 的data参数
     *
     * @see #INTENT_DATA
     */
    @Override
    public String toString() {
        // Gson writes every instance field, public ones included, and skips the static key
        // constants, so the result can be read back by getDataFromIntent.
        return new Gson().toJson(this);
    }

    /**
     * 一般用户Activity间传递参数，将对象从intent中拿出来
     *
     * @see #INTENT_DATA
     */
    public static SearchParamBuilder getDataFromIntent(Intent intent) {
        String json = intent.getStringExtra(INTENT_DATA);
        // A missing or empty extra yields a bare instance, not one from build(), so its salary
        // upper bound is 0 rather than 999.
        if (json == null || "".equals(json)) {
            return new SearchParamBuilder();
        }
        // Fields absent from the JSON keep the values set by their field initializers.
        return new Gson().fromJson(json, SearchParamBuilder.class);
    }

    /**
     * 判断intent是否标记为来自SearchResultActivity
     */
    public static boolean getDataFrom(Intent intent) {
        String from = intent.getStringExtra(INTENT_DATA_FROM);
        // Returns true only when the extra exactly equals SEARCH_RESULT_ACTIVITY; null, empty or
        // any other value gives false.
        if (from == null || "".equals(from)) {
            return false;
        }
        if (SEARCH_RESULT_ACTIVITY.equals(from)) {
            return true;
        }
        return false;
    }

    public SearchParamBuilder setCity(NameCodeModel nameCodeModel) {
        // A null model leaves the current city code and name unchanged.
        if (nameCodeModel != null) {
            setCityCode(nameCodeModel.code);
            setCityName(nameCodeModel.name);
        }
        return this;
    }

    public int getPage() {
        return mPage;
    }

    public SearchParamBuilder setPage(int page) {
        this.mPage = page;
        return this;
    }

    /**
     * Resets only the job fields that createParamByJob sends; it returns nothing, so it cannot sit
     * inside a setter chain.
     */
    public void clearJob() {
        mJobId = 0;
        mJobKind = null;
    }

    public String getKey() {
        return mKey;
    }

    public SearchParamBuilder setKey(String key) {
        this.mKey = key;
        return this;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public SearchParamBuilder setCityCode(String cityCode) {
        this.mCityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return mCityName;
    }

    public SearchParamBuilder setCityName(String cityName) {
        this.mCityName = cityName;
        return this;
    }

    /**
     * 本地参数
     *
     * @see #switchServerSortCode(int)
     */
    public int getSortCode() {
        return mSortCode;
    }

    public SearchParamBuilder setSortCode(int sortCode) {
        this.mSortCode = sortCode;
        return this;
    }

    public List<NameCodeModel> getIndustryCodes() {
        return mIndustryCodes;
    }

    public SearchParamBuilder setIndustryCodes(List<NameCodeModel> industryCodes) {
        this.mIndustryCodes = industryCodes;
        return this;
    }

    public List<JobPositionFrom> getJobCodes() {
        return mJobCodes;
    }

    public SearchParamBuilder setJobCodes(List<JobPositionFrom> jobCodes) {
        this.mJobCodes = jobCodes;
        return this;
    }

    public List<String> getWorkYearCodes() {
        return mWorkYearCodes;
    }

    public SearchParamBuilder setWorkYearCodes(List<String> workYearCodes) {
        this.mWorkYearCodes = workYearCodes;
        return this;
    }

    public int getSalaryLow() {
        return mSalaryLow;
    }

    public SearchParamBuilder setSalaryLow(int salaryLow) {
        this.mSalaryLow = salaryLow;
        return this;
    }

    public int getSalaryHigh() {
        return mSalaryHigh;
    }

    public SearchParamBuilder setSalaryHigh(int salaryHigh) {
        this.mSalaryHigh = salaryHigh;
        return this;
    }

    public int getSpareCount() {
        return mSpareCount;
    }

    public SearchParamBuilder setSpareCount(int spareCount) {
        this.mSpareCount = spareCount;
        return this;
    }

    public List<String> getEduLevelCodes() {
        return mEduLevelCodes;
    }

    public SearchParamBuilder setEduLevelCodes(List<String> eduLevelCodes) {
        this.mEduLevelCodes = eduLevelCodes;
        return this;
    }

    public List<String> getUserHopeKinds() {
        return mUserHopeKinds;
    }

    public SearchParamBuilder setUserHopeKinds(List<String> userHopeKinds) {
        this.mUserHopeKinds = userHopeKinds;
        return this;
    }

    public String getNextCursorMark() {
        return mNextCursorMark;
    }

    public SearchParamBuilder setNextCursorMark(String nextCursorMark) {
        this.mNextCursorMark = nextCursorMark;
        return this;
    }

    public String getSkId() {
        return mSkId;
    }

    public SearchParamBuilder setSkId(String skId) {
        this.mSkId = skId;
        return this;
    }

    public String getFkId() {
        return mFkId;
    }

    public SearchParamBuilder setFkId(String fkId) {
        this.mFkId = fkId;
        return this;
    }

    public long getJobId() {
        return mJobId;
    }

    public SearchParamBuilder setJobId(long jobId) {
        this.mJobId = jobId;
        return this;
    }

    public String getJobKind() {
        return mJobKind;
    }

    public SearchParamBuilder setJobKind(String jobKind) {
        this.mJobKind = jobKind;
        return this;
    }

    public String getCkId() {
        return mCkId;
    }

    public SearchParamBuilder setCkId(String ckId) {
        this.mCkId = ckId;
        return this;
    }

    public String getSearchScene() {
        return mSearchScene;
    }

    public SearchParamBuilder setSearchScene(String searchScene) {
        this.mSearchScene = searchScene;
        return this;
    }

    public List<String> getWorkYearNames() {
        return mWorkYearNames;
    }

    public SearchParamBuilder setWorkYearNames(List<String> workYearNames) {
        this.mWorkYearNames = workYearNames;
        return this;
    }

    public SearchParamBuilder setWorkYearNames(String... workYearNames) {
        // Copies the varargs into a new ArrayList so the stored list can grow, unlike the
        // fixed-size list from Arrays.asList; the List overload stores the given reference
        // instead.
        this.mWorkYearNames = new ArrayList<>(Arrays.asList(workYearNames));
        return this;
    }

    public List<String> getEduLevelNames() {
        return mEduLevelNames;
    }

    public SearchParamBuilder setEduLevelNames(List<String> eduLevelNames) {
        this.mEduLevelNames = eduLevelNames;
        return this;
    }

    public SearchParamBuilder setEduLevelNames(String... eduLevelNames) {
        this.mEduLevelNames = new ArrayList<>(Arrays.asList(eduLevelNames));
        return this;
    }

    public List<String> getUsercHopeNames() {
        return mUsercHopeNames;
    }

    public SearchParamBuilder setUsercHopeNames(List<String> usercHopeNames) {
        this.mUsercHopeNames = usercHopeNames;
        return this;
    }

    public SearchParamBuilder setUsercHopeNames(String... usercHopeNames) {
        this.mUsercHopeNames = new ArrayList<>(Arrays.asList(usercHopeNames));
        return this;
    }

    public List<String> getSchoolNames() {
        return mSchoolNames;
    }

    public SearchParamBuilder setSchoolNames(List<String> schoolNames) {
        this.mSchoolNames = schoolNames;
        return this;
    }

    public int getAgeLow() {
        return mAgeLow;
    }

    public SearchParamBuilder setAgeLow(int mAgeLow) {
        this.mAgeLow = mAgeLow;
        return this;
    }

    public int getAgeHigh() {
        return mAgeHigh;
    }

    public SearchParamBuilder setAgeHigh(int mAgeHigh) {
        this.mAgeHigh = mAgeHigh;
        return this;
    }

    public float getmMinAgeFloat() {
        return mMinAgeFloat;
    }

    public SearchParamBuilder setmMinAgeFloat(float mMinAgeFloat) {
        this.mMinAgeFloat = mMinAgeFloat;
        return this;
    }

    public float getmMaxAgeFloat() {
        return mMaxAgeFloat;
    }

    public SearchParamBuilder setmMaxAgeFloat(float mMaxAgeFloat) {
        this.mMaxAgeFloat = mMaxAgeFloat;
        return this;
    }

    public int getmMinAgeLow() {
        return mMinAgeLow;
    }

    public SearchParamBuilder setmMinAgeLow(int mMinAgeLow) {
        this.mMinAgeLow = mMinAgeLow;
        return this;
    }

    public int getmMaxAgeHigh() {
        return mMaxAgeHigh;
    }

    public SearchParamBuilder setmMaxAgeHigh(int mMaxAgeHigh) {
        this.mMaxAgeHigh = mMaxAgeHigh;
        return this;
    }

    public List<String> getGraduationDateCodes() {
        return mGraduationDateCodes;
    }

    public SearchParamBuilder setGraduationDateCodes(List<String> graduationDateCodes) {
        this.mGraduationDateCodes = graduationDateCodes;
        return this;
    }

    public List<String> getSchoolGrades() {
        return mSchoolGrades;
    }

    public SearchParamBuilder setSchoolGrades(List<String> SchoolGrades) {
        this.mSchoolGrades = SchoolGrades;
        return this;
    }

    public List<String> getIndustryOnlyCodes() {
        return mIndustryOnlyCodes;
    }

    public SearchParamBuilder setIndustryOnlyCodes(List<String> mIndustryOnlyCodes) {
        this.mIndustryOnlyCodes = mIndustryOnlyCodes;
        return this;
    }

    public List<String> getIndustryOnlyNames() {
        return mIndustryOnlyNames;
    }

    public SearchParamBuilder setIndustryOnlyNames(List<String> mIndustryOnlyNames) {
        this.mIndustryOnlyNames = mIndustryOnlyNames;
        return this;
    }

    public List<String> getmGraduationDateNames() {
        return mGraduationDateNames;
    }

    public SearchParamBuilder setmGraduationDateNames(List<String> mGraduationDateNames) {
        this.mGraduationDateNames = mGraduationDateNames;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public SearchParamBuilder setTotal(int total) {
        this.total = total;
        return this;
    }

    //    用于赋值全标签
    public SearchParamBuilder setFiltrateData(MainFiltrateEvent fromFiltrate) {
        // A null event leaves every field unchanged; otherwise each field is overwritten,
        // including with null lists or zero values that the event holds.
        if (fromFiltrate != null) {

            // Code and name lists are stored by reference, so later changes to the event's lists
            // also show up here.
            setWorkYearCodes(fromFiltrate.workYearCodes);
            setWorkYearNames(fromFiltrate.workYearNames);

            setEduLevelCodes(fromFiltrate.eduLevelCodes);
            setEduLevelNames(fromFiltrate.eduLevelNames);

            setUserHopeKinds(fromFiltrate.usercHopeKinds);
            setUsercHopeNames(fromFiltrate.usercHopeNames);

            setSalaryLow(fromFiltrate.salaryLow);
            setSalaryHigh(fromFiltrate.salaryHigh);
            setSpareCount(fromFiltrate.spareCount);

            setmGraduationDateNames(fromFiltrate.graduationDateNames);
            setSchoolNames(fromFiltrate.schoolNames);

            setAgeLow(fromFiltrate.ageLow);
            setAgeHigh(fromFiltrate.ageHigh);
            setmMinAgeFloat(fromFiltrate.ageLowFloat);
            setmMaxAgeFloat(fromFiltrate.ageHighFloat);

            // The setters are independent of one another, so the order of these calls does not
            // matter.
            setmMaxAgeHigh(fromFiltrate.mMaxAgeHigh);
            setmMinAgeLow(fromFiltrate.mMinAgeLow);
            setGraduationDateCodes(fromFiltrate.graduationDateCodes);
            setSchoolGrades(fromFiltrate.schoolGrades);
            setIndustryOnlyCodes(fromFiltrate.industryCodes);
            setIndustryOnlyNames(fromFiltrate.industryNames);

            setIndustryCodes(fromFiltrate.mIndustryCodes);
            setTotal(fromFiltrate.total);
        }
        return this;
    }

    /**
     * 在调用这个方法时，要注意参数是否正常
     */
    public ResSearchByJobParam createParamByJob() {
        // Sends only paging, the search-result ids, the job id and kind, and the scene; no filter
        // fields go into this form.
        ResSearchByJobParam param = new ResSearchByJobParam();
        AppSearchByJobForm f = new AppSearchByJobForm();
        f.curPage = getPage();
        f.skId = getSkId();
        f.fkId = getFkId();
        f.ckId = getCkId();
        f.jobId = getJobId();
        f.jobKind = getJobKind();
        f.searchScene = getSearchScene();

        param.form = f;
        return param;
    }

    public ResSearchByMainParam createParamByMain() {
        ResSearchByMainParam param = new ResSearchByMainParam();
        AppSearchCondInputForm f = new AppSearchCondInputForm();

        f.curPage = getPage();

        f.keyWords = getKey();
        f.dqCode = getCityCode();
        // For example, the default local code 0 matches no case and becomes 13, while local code 1
        // becomes 15.
        f.sortCode = switchServerSortCode(getSortCode());
        // Always a new, non-null list, so a null mJobCodes sends an empty list rather than null.
        f.jobtitleCodes = new ArrayList<>();
        if (getJobCodes() != null) {
            for (JobPositionFrom m : getJobCodes()) {
                f.jobtitleCodes.add(m.code);
            }
        }
        // The filter lists are handed over by reference, so changing them in the form also changes
        // this builder.
        f.workYearCodes = getWorkYearCodes();
        f.salaryLow = getSalaryLow();
        f.salaryHigh = getSalaryHigh();
        f.ageLow = mAgeLow;
        f.ageHigh = mAgeHigh;
        f.eduLevelCodes = mEduLevelCodes;
        f.graduateYearCodes = mGraduationDateCodes;
        f.schoolGradeCodes = mSchoolGrades;
        f.industryCodes = mIndustryOnlyCodes;
        f.usercHopeKinds = mUserHopeKinds;

        f.skId = getSkId();
        f.fkId = getFkId();
        f.ckId = getCkId();
        f.searchScene = getSearchScene();

        param.searchCondFrom = f;
        return param;
    }

    //用于获取数据传入全标签
    public MainFiltrateEvent getFilterData() {
        // Copies only part of the state; names, spare count, the age limit bounds, industry-only
        // names and total stay out, so passing the result back into setFiltrateData sets those
        // fields from whatever the new event holds.
        MainFiltrateEvent filtrateEvent = new MainFiltrateEvent();
        filtrateEvent.workYearCodes = getWorkYearCodes();
        filtrateEvent.eduLevelCodes = getEduLevelCodes();
        filtrateEvent.usercHopeKinds = getUserHopeKinds();
        filtrateEvent.salaryLow = getSalaryLow();
        filtrateEvent.salaryHigh = getSalaryHigh();
        filtrateEvent.ageLow = getAgeLow();
        filtrateEvent.ageHigh = getAgeHigh();
        filtrateEvent.graduationDateCodes = getGraduationDateCodes();
        filtrateEvent.schoolGrades = getSchoolGrades();
        filtrateEvent.industryCodes = getIndustryOnlyCodes();
        filtrateEvent.ageLowFloat = getmMinAgeFloat();
        filtrateEvent.ageHighFloat = getmMaxAgeFloat();
        filtrateEvent.mIndustryCodes = getIndustryCodes();
        return filtrateEvent;
    }


    /**
     * 将本地排序码转换为接口使用的排序码
     */
    public int switchServerSortCode(int sortCode) {
        // 13 is the fallback for any code other than 1, 2 or 3; codes 2 and 3 map to 2 and 13, and
        // code 1 maps to 15.
        int code = 13;
        switch (sortCode) {
            case 1:
                code = 15;
                break;
            case 2:
                code = 2;
                break;
            case 3:
                code = 13;
                break;
        }
        return code;
    }


}
