/*
 * Runs job-position, company and recommended-position searches, plus the city and
 * job-title-condition lookups, and hands each successful result to a view and each failure to that
 * view's fail callback. Each search is built from a SearchPassParamBean. Its SearchParam is
 * changed in place: it gets a headId that changes only with the keyword and a ckId that changes
 * only with the filter set. The sk/fk/ck ids in each search response are kept per search kind,
 * stamped onto every returned item's tracking info, and sent with the next request of that kind
 * and with the job-title condition lookup. getCityInfo and toFirstSearch share a flag, so a first
 * search runs only when no city lookup is pending.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.inter.view.ICompanySearchResultView;
import com.calrero.apply.inter.view.IPositionSearchResultView;
import com.calrero.apply.inter.view.ISearchResultView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.PositionModel;
import com.calrero.apply.model.SearchModule;
import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.net.param.NewSearchParam;
import com.calrero.apply.net.param.RecommendPositionParam;
import com.calrero.apply.net.param.SearchJobtitlesConditionListParam;
import com.calrero.apply.net.param.SearchParam;
import com.calrero.apply.net.result.CompanySearchResult;
import com.calrero.apply.net.result.PositionSearchResult;
import com.calrero.apply.net.result.RecommendJobsResult;
import com.calrero.apply.net.result.SearchJobtitlesConditionResult;
import com.calrero.apply.util.SearchUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.PassThroughFrom;
import com.calrero.base.bean.SearchConditions;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CkIdGenerator;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索公共
 */
public class SearchResultPresenter extends ICommonPresenter {

    /**
     * The position and company views are set through their setters, while iView is fixed at
     * construction. The response callbacks of toPositionSearch and getPosition call iPositionView,
     * and toCompanySearch calls iCompanyView, so the matching setter must run before those
     * requests complete.
     */
    private ICompanySearchResultView iCompanyView;
    private IPositionSearchResultView iPositionView;
    private final ISearchResultView iView;

    /**
     * Beans kept only so getBean can return them; the search methods take their bean as an
     * argument and do not read these fields.
     */
    private SearchPassParamBean positionBean;
    private SearchPassParamBean companyBean;

    /**
     * Tracking ids taken from each search response's pass-through data and sent with the next
     * request of the same kind. Position and company searches each keep their own chain.
     */
    private String positionSkId, positionFkId, positionCkId;
    private String companySkId, companyFkId;

    /**
     * getNewHeadId resets this to an empty string whenever the keyword changes, except on its very
     * first call.
     */
    public String sfrom;

    public SearchUtils mSearchUtils;
    private Context context;
    /**
     * Starts true, so the first toFirstSearch call searches. getCityInfo sets it false until its
     * city callback arrives, and toFirstSearch clears it after searching. Each city result
     * therefore allows at most one first search.
     */
    private boolean isBackCityInfo = true;
    public String interestedHeadId;

    /**
     * Sent with every position and company search until setSuggestId replaces it.
     */
    private String suggestId = "";//提示ID
    /**
     * Caches for getNewHeadId and getNewCkID. Each cached id is regenerated only when the new
     * snapshot differs from the snapshot stored beside it.
     */
    private String mCacheHeadId;
    private String mCacheCkId;
    private CkIDInfo mCacheCkIdInfo;
    private HeadIDInfo mLastNewHeadIdInfo;

    /**
     * One-shot key. When it is non-empty, the next successful position search reports its has-next
     * state under this key and then clears it.
     */
    private String jobsRequestKey;

    public SearchResultPresenter(ISearchResultView iView, Context context) {
        this.iView = iView;
        this.context = context;
    }

    public void setPositionView(IPositionSearchResultView iPositionView) {
        this.iPositionView = iPositionView;
    }

    public void setCompanyView(ICompanySearchResultView iCompanyView) {
        this.iCompanyView = iCompanyView;
    }

    public void setPositionBean(SearchPassParamBean positionBean) {
        this.positionBean = positionBean;
    }

    public void setCompanyBean(SearchPassParamBean companyBean) {
        this.companyBean = companyBean;
    }


    /**
     * 0 selects the position bean and 1 the company bean; any other value falls back to the
     * position bean.
     */
    public SearchPassParamBean getBean(int type) {
        if (0 == type) {
            return positionBean;
        } else if (1 == type) {
            return companyBean;
        }
        return positionBean;
    }

    public void setSuggestId(String suggestId) {
        this.suggestId = suggestId;
    }

    public void toFirstSearch(SearchPassParamBean bean) {
        if (isBackCityInfo) {//获取到城市信息后，每次都重新发起搜索请求
            // Clearing the flag before the request means repeated calls do nothing until
            // getCityInfo's callback sets it true again.
            isBackCityInfo = false;
            toPositionSearch(bean);
        }
    }

    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    /**
     * 搜索
     *
     * @param bean 搜索参数
     */
    public void toPositionSearch(SearchPassParamBean bean) {
        // The bean's SearchParam is modified in place: headId and ckId are written onto it before
        // updateOldData converts it for the request.
        SearchParam param = bean.searchParam;
        // headId stays the same across requests as long as the keyword is unchanged. ckId changes
        // whenever any filter held by CkIDInfo changes.
        param.headId = getNewHeadId(param.keyword);
        param.ckId = getNewCkID(param);

        // A separate ckId for the pass-through block: either the one carried in the bean's
        // tracking info, used once, or a freshly generated one. It is stored as positionCkId right
        // away, so loadSearchJobtitlesConditionList sends it even before the response arrives.
        String ckID = updateCKID(bean);
        NewSearchParam newSearchParam = new NewSearchParam(param.updateOldData(), param.scene, positionSkId, positionFkId, ckID);
        this.positionCkId = ckID;
        // The second argument is true only when ecompId is non-null and greater than zero.
        newSearchParam.passThroughFrom.updateSuggestParam(suggestId, param.ecompId != null && param.ecompId > 0);
        ApplyModel mApplyModel = new ApplyModel(context);
        mApplyModel.toNewPositionSearch(newSearchParam, new NetOperate.SimpleRequestCallBack<PositionSearchResult>() {
            @Override
            public void onResponse(PositionSearchResult result) {
                if (Utils.handleStatus(BaseApplication.getApplication(), false, result)) {
                    // This compares against the skId from the previous response, so it must run
                    // before updatePositionSKFK overwrites positionSkId. Without passThroughData
                    // the clicked set is kept.
                    if (result.data.passThroughData != null && !TextUtils.equals(positionSkId, result.data.passThroughData.skId)) {
                        //skId 变化时清除已点击职位
                        BaseUtils.getClickedPositions().clear();
                    }

                    updatePositionSKFK(result);
                    iPositionView.successSearchResult(result);
                    // Only a request tagged through setJobsRequestKey reports back. The status is
                    // true when isHaveNext equals 1. An event carrying the key is then posted, and
                    // the key is emptied so later searches do not post it again.
                    if (!TextUtils.isEmpty(jobsRequestKey)) {
                        JobsModel.setStatus(jobsRequestKey, result.data.isHaveNext == 1);
                        EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
                        jobsRequestKey = "";
                    }
                } else {
                    // Failures leave jobsRequestKey set, so the next successful position search
                    // still reports under it.
                    iPositionView.failSearchResult();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iPositionView.failSearchResult();
            }
        });
    }


    /**
     * Returns the ckId carried in the bean's tracking2FeInfo when it is present and non-empty, and
     * nulls that tracking info so only one search uses it; otherwise it generates a new id. For
     * example, with a bean carrying ckId "c1", the first call returns "c1" and a second call on
     * the same bean generates a fresh id.
     */
    private String updateCKID(SearchPassParamBean searchPassParamBean) {
        if (searchPassParamBean.tracking2FeInfo != null && !TextUtils.isEmpty(searchPassParamBean.tracking2FeInfo.ckId)) {
            String ckId = searchPassParamBean.tracking2FeInfo.ckId;
            searchPassParamBean.tracking2FeInfo = null;
            return ckId;
        } else {
            return CkIdGenerator.createCkId();
        }
    }

    /**
     * Forwards the keyword unchanged to loadSearchJobtitlesConditionList.
     */
    public void getSearchABTest(String keyWords) {
        loadSearchJobtitlesConditionList(keyWords);
    }

    /**
     * Stores the response ids first and then stamps them onto each position, so positions carry
     * this response's ids. If passThroughData is missing, the previously stored ids are stamped
     * instead.
     */
    public void updatePositionSKFK(PositionSearchResult result) {
        if (result.data != null && result.data.passThroughData != null) {
            positionSkId = result.data.passThroughData.skId;
            positionFkId = result.data.passThroughData.fkId;
            positionCkId = result.data.passThroughData.ckId;
        }

        if (result.data != null && !ListUtils.isEmpty(result.data.soJobForms)) {
            for (Position position : result.data.soJobForms) {
                // Each position gets a new Tracking2FeInfo that replaces any it had. Its sfrom
                // comes only from this response and is null when passThroughData is absent.
                position.tracking2FeInfo = new Tracking2FeInfo();
                position.tracking2FeInfo.jobId = position.job_id;
                position.tracking2FeInfo.jobKind = position.job_kind;
                position.tracking2FeInfo.fkId = positionFkId;
                position.tracking2FeInfo.skId = positionSkId;
                position.tracking2FeInfo.ckId = positionCkId;
                position.tracking2FeInfo.sfrom = result.data.passThroughData != null ? result.data.passThroughData.sfrom : null;
            }
        }
    }


    /**
     * 搜索条件
     */
    public void getSearchConditions(ICommonCallback<SearchConditions> callback) {
        // Delegates to the shared MemoryCacheManager instance, which delivers the conditions to
        // the callback.
        MemoryCacheManager.getInstance().getSearchConditions(callback);
    }

    /**
     * 公司搜索
     *
     * @param bean 搜索参数
     */
    public void toCompanySearch(SearchPassParamBean bean) {
        // Uses the same in-place headId and ckId update as toPositionSearch, but the pass-through
        // block is attached as param.passThroughVo. The company ckId is not stored here, because
        // updateCompanySKFK reads it from each response.
        SearchParam param = bean.searchParam;
        param.headId = getNewHeadId(param.keyword);
        param.ckId = getNewCkID(param);
        // updateCKID consumes the bean's tracking ckId here, just as in the position search.
        PassThroughFrom passThroughFrom = createPassThroughFrom(param.scene, companySkId, companyFkId, updateCKID(bean));
        passThroughFrom.updateSuggestParam(suggestId, param.ecompId != null && param.ecompId > 0);
        param.passThroughVo = passThroughFrom;
        ApplyModel mApplyModel = new ApplyModel(context);
        mApplyModel.toCompanySearch(param, new NetOperate.SimpleRequestCallBack<CompanySearchResult>() {
            @Override
            public void onResponse(CompanySearchResult result) {
                if (Utils.handleStatus(BaseApplication.getApplication(), false, result)) {
                    updateCompanySKFK(result);
                    iCompanyView.successCompanySearchResult(result);
                } else {
                    iCompanyView.failCompanySearchResult();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iCompanyView.failCompanySearchResult();
            }
        });
    }

    private PassThroughFrom createPassThroughFrom(String scene, String skId, String fkId, String ckId) {
        PassThroughFrom passThroughFrom = new PassThroughFrom();
        passThroughFrom.scene = scene;
        passThroughFrom.skId = skId;
        passThroughFrom.fkId = fkId;
        passThroughFrom.ckId = ckId;
        return passThroughFrom;
    }

    /**
     * Keeps the sk and fk ids for the next company search. ckId and sfrom are copied onto each
     * bean from this response only, and are null when the response has no passThroughData.
     */
    public void updateCompanySKFK(CompanySearchResult result) {
        if (result.data != null && result.data.passThroughData != null) {
            companySkId = result.data.passThroughData.skId;
            companyFkId = result.data.passThroughData.fkId;
        }
        if (result.data != null && !ListUtils.isEmpty(result.data.datas)) {
            for (CompanySearchResultBean bean : result.data.datas) {
                bean.tracking2FeInfo = new Tracking2FeInfo();
                // compId is turned into a string by concatenating with an empty string.
                bean.tracking2FeInfo.compId = bean.compId + "";
                bean.tracking2FeInfo.fkId = companyFkId;
                bean.tracking2FeInfo.skId = companySkId;
                bean.tracking2FeInfo.ckId = result.data.passThroughData != null ? result.data.passThroughData.ckId : null;
                bean.tracking2FeInfo.sfrom = result.data.passThroughData != null ? result.data.passThroughData.sfrom : null;
            }
        }
    }

    /**
     * 获取推荐职位
     */
    public void getPosition() {
        // Each call generates a fresh headId and exposes it through interestedHeadId, so readers
        // see the id of the latest recommendation request.
        RecommendPositionParam mRecommendPositionParam = new RecommendPositionParam();
        interestedHeadId = Global.generateID();
        mRecommendPositionParam.__location = "recom_search_empty";
        mRecommendPositionParam.__headId = interestedHeadId;
        mRecommendPositionParam.isCampus = Global.isStudent();
        PositionModel mPositionModel = new PositionModel(context);
        mPositionModel.getRecommendPosition(mRecommendPositionParam, new NetOperate.SimpleRequestCallBack<RecommendJobsResult>() {
            @Override
            public void onResponse(RecommendJobsResult result) {
                if (Utils.handleStatus(BaseApplication.getApplication(), result)) {
                    iPositionView.successPositionResult(result);
                } else {
                    iPositionView.failPositionResult();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iPositionView.failPositionResult();
            }
        });
    }

    /**
     * Sends the keyword together with the ids of the latest position search. The view is called
     * only on success with non-null data; errors are dropped without any view callback.
     */
    public void loadSearchJobtitlesConditionList(final String keyWords) {
        SearchModule searchModule = new SearchModule(context);
        SearchJobtitlesConditionListParam param = new SearchJobtitlesConditionListParam(keyWords, positionSkId, positionFkId, positionCkId);
        searchModule.loadSearchJobtitlesConditionList(param, new NetOperate.SimpleRequestCallBack<SearchJobtitlesConditionResult>() {
            @Override
            public void onResponse(SearchJobtitlesConditionResult result) {
                if (Utils.handleStatus(BaseApplication.getApplication(), result)) {
                    if (result.data != null) {
                        iView.searchJobtitlesConditionList(result);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

            }
        });
    }

    /**
     * 获取城市信息
     */
    public void getCityInfo(Context context) {
        // Cleared before the request so toFirstSearch does nothing while the city lookup is
        // pending. The listener sets it back to true before handing the city to the view. The
        // context passed in here is used rather than the constructor's.
        isBackCityInfo = false;
        // SearchUtils is created lazily and shared with getJobPosition, whichever of the two runs
        // first.
        if (mSearchUtils == null) {
            mSearchUtils = new SearchUtils();
        }
        mSearchUtils.getSearchCity(context, new SearchUtils.OnSpecialAreaResultListener() {
            @Override
            public void onSpecialAreaRequest(NameCodeForm nameCodeList) {
                isBackCityInfo = true;
                iView.onCityRequestSuccess(nameCodeList);
            }
        });
    }

    public String getJobPosition() {
        if (mSearchUtils == null) {
            mSearchUtils = new SearchUtils();
        }
        return mSearchUtils.getJobPosition();
    }

    /**
     * Returns the cached headId while the keyword equals the previous one, where null matches only
     * null. For example, "java" gives id A, "java" again returns A, and "android" generates B and
     * clears sfrom. The very first call generates an id without touching sfrom.
     */
    public String getNewHeadId(String keyWord) {
        HeadIDInfo headIDInfo = new HeadIDInfo(keyWord);
        if (mLastNewHeadIdInfo == null) {
            mLastNewHeadIdInfo = headIDInfo;
            mCacheHeadId = CkIdGenerator.createCkId(Global.getUUID());

        } else if (!mLastNewHeadIdInfo.equals(headIDInfo)) {
            mLastNewHeadIdInfo = headIDInfo;
            mCacheHeadId = CkIdGenerator.createCkId(Global.getUUID());
            sfrom = "";
        }
        return mCacheHeadId;
    }

    /**
     * Builds a snapshot of the filter fields and returns the cached ckId unless the snapshot
     * differs from the previous one, in which case a new id is generated. Repeated searches with
     * identical filters keep one ckId, while changing salaryLow from 10 to 15 produces a new one.
     */
    public String getNewCkID(SearchParam param) {
        CkIDInfo ckIDInfo = new CkIDInfo(param.industryCodes, (ArrayList<String>) param.dqCodes, param.jobKindCode, param.compScaleCodes, param.compKindCodes
                , param.keyword, param.salaryCode, param.refreshTime, param.sortType, param.openShieldComp, param.jobtitleCode, param.subJobKind, param.eduList, param.workYearList,
                param.compStageCodes, param.salaryLow, param.salaryHigh, param.recommendJobtitle, param.dropdownJobtitles
        );
        if (mCacheCkIdInfo == null) {
            mCacheCkIdInfo = ckIDInfo;
            mCacheCkId = CkIdGenerator.createCkId(Global.getUUID());
        } else if (!mCacheCkIdInfo.equals(ckIDInfo)) {
            mCacheCkIdInfo = ckIDInfo;
            mCacheCkId = CkIdGenerator.createCkId(Global.getUUID());
        }
        return mCacheCkId;
    }

    /**
     * Value snapshot of a SearchParam's filter fields, used only for comparison in getNewCkID.
     * List contents are copied into its own ArrayLists, so later changes to the SearchParam's
     * lists do not alter the stored snapshot.
     */
    public static class CkIDInfo {
        public ArrayList<String> industries = new ArrayList<>();
        public ArrayList<String> dqs = new ArrayList<>();
        public String jobKind;

        public ArrayList<String> compScales = new ArrayList<>();
        public ArrayList<String> compKinds = new ArrayList<>();
        String keyWord;
        Integer salaryCode;
        String refreshCode;

        int selectedSortItemCode;
        boolean openShieldComp;
        String jobtitleCode;
        String subJobKind;
        //学历、工作年限、融资阶段
        ArrayList<String> eduList = new ArrayList<>();
        ArrayList<String> workYearList = new ArrayList<>();
        ArrayList<String> compStageCodes = new ArrayList<>();
        Integer salaryLow;
        Integer salaryHigh;
        String recommendJobtitle;
        ArrayList<String> dropdownJobtitles = new ArrayList<>();

        /**
         * Every list argument must be non-null, since each is passed to addAll. recommendJobtitle
         * comes before dropdownJobtitles, matching the call in getNewCkID.
         */
        CkIDInfo(List<String> industryCodes, ArrayList<String> dqCodes, String jobKindCode, ArrayList<String> compScaleCodes, ArrayList<String> compKindCodes,
                 String keyword, Integer salaryCode, String refreshTime, int sortType, boolean openShieldComp, String jobtitleCode, String subJobKindCode, List<String> eduList, List<String> workYearList, List<String> compStageCodes, Integer salaryLow, Integer salaryHigh, String recommendJobtitle, ArrayList<String> dropdownJobtitles) {
            this.industries.clear();
            this.industries.addAll(industryCodes);
            this.dqs.clear();
            this.dqs.addAll(dqCodes);
            this.jobKind = jobKindCode;
            this.compScales.clear();
            this.compScales.addAll(compScaleCodes);
            this.compKinds.clear();
            this.compKinds.addAll(compKindCodes);
            this.keyWord = keyword;

            this.salaryCode = salaryCode;
            this.refreshCode = refreshTime;
            this.selectedSortItemCode = sortType;
            this.openShieldComp = openShieldComp;
            this.jobtitleCode = jobtitleCode;
            this.subJobKind = subJobKindCode;
            this.eduList.clear();
            this.eduList.addAll(eduList);
            this.workYearList.clear();
            this.workYearList.addAll(workYearList);
            this.compStageCodes.clear();
            this.compStageCodes.addAll(compStageCodes);

            this.salaryLow = salaryLow;
            this.salaryHigh = salaryHigh;
            this.dropdownJobtitles.clear();
            this.dropdownJobtitles.addAll(dropdownJobtitles);
            this.recommendJobtitle = recommendJobtitle;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null) {
                return false;
            }


            // Requires the exact same class, so an instance of a subclass never equals a CkIDInfo.
            if (getClass() != o.getClass()) {
                return false;
            }

            CkIDInfo other = (CkIDInfo) o;
            // Lists are compared with checkArrayList and nullable values with checkObject; the
            // boolean and the sort code must be identical. A single differing field makes
            // getNewCkID generate a new id.
            return checkArrayList(industries, other.industries)
                    && checkArrayList(dqs, other.dqs)
                    && checkObject(jobKind, other.jobKind)
                    && checkObject(keyWord, other.keyWord)
                    && checkArrayList(compScales, other.compScales)
                    && checkArrayList(compKinds, other.compKinds)

                    && checkObject(salaryCode, other.salaryCode)
                    && checkObject(refreshCode, other.refreshCode)

                    && checkObject(jobtitleCode, other.jobtitleCode)
                    && checkObject(subJobKind, other.subJobKind)

                    && checkArrayList(eduList, other.eduList)
                    && checkArrayList(workYearList, other.workYearList)
                    && checkArrayList(compStageCodes, other.compStageCodes)
                    && checkObject(salaryLow, other.salaryLow)
                    && checkObject(salaryHigh, other.salaryHigh)
                    && checkObject(recommendJobtitle, other.recommendJobtitle)
                    && checkArrayList(dropdownJobtitles, other.dropdownJobtitles)

                    && (openShieldComp == other.openShieldComp)
                    && (selectedSortItemCode == other.selectedSortItemCode);

        }

    }


    /**
     * When list1 is non-empty the result is ListUtils.isEquals(list1, list2). Handling the empty
     * case here means two lists that ListUtils.isEmpty counts as empty match without calling
     * isEquals.
     */
    private static boolean checkArrayList(ArrayList list1, ArrayList list2) {
        if (ListUtils.isEmpty(list1)) { // list1 为空时，list2 也须为空
            if (!ListUtils.isEmpty(list2)) {
                return false;
            }
        } else {
            if (!ListUtils.isEquals(list1, list2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls equals on obj1 only when it is non-null, so Integer and String fields compare by value
     * and two nulls match.
     */
    private static boolean checkObject(Object obj1, Object obj2) {
        if (obj1 == null) { // obj1 为空时，obj2 也须为空
            if (obj2 != null) {
                return false;
            }
        } else {
            if (!obj1.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Snapshot of the keyword alone, compared in getNewHeadId to decide whether a new headId is
     * needed.
     */
    public static class HeadIDInfo {
        String keyWord;

        HeadIDInfo(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            HeadIDInfo other = (HeadIDInfo) o;
            // A null keyword matches only another null keyword.
            if (keyWord == null) {
                return other.keyWord == null;
            }
            return keyWord.equals(other.keyWord);
        }
    }

    /**
     * Scroll heights are forwarded to the main view when it is present; onScrollDown does the
     * same.
     */
    public void onScrollUp(int height) {
        if (iView != null) {
            iView.onScrollUp(height);
        }
    }

    public void onScrollDown(int height) {
        if (iView != null) {
            iView.onScrollDown(height);
        }
    }
}
