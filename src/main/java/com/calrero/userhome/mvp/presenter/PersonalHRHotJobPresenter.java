/*
 * Drives a paged list of a recruiter's jobs and the filter options shown above it. init starts the
 * first page search and the condition request together. loadData resets or advances paging and
 * hands off to getC2BRecruiterJobSearch, whose callback fills the view's adapter, stamps tracking
 * fields on each job and sends an exposure log. Across calls it shares the page counter, the
 * refresh flag, the skId/fkId pair carried from each response into the next request, and
 * matchJobList, which is captured from the first successful response. The filter getters read the
 * stored condition result, so their content depends on loadConditions having succeeded.
 */
package com.calrero.userhome.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.bean.CitySelectBean;
import com.calrero.base.bean.HotJobCityBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.NewTlogListBeen;
import com.calrero.base.bean.OperJobFormBean;
import com.calrero.base.bean.PassThroughFrom;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.mvp.presenter.ICommonPresenter;
import com.calrero.base.store.SPStore;
import com.calrero.base.utils.BaseSPUtils;
import com.calrero.base.utils.CkIdGenerator;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.userhome.mvp.model.C2OtherModel;
import com.calrero.userhome.mvp.view.PersonalOtherHotJobView;
import com.calrero.userhome.net.param.RecruiterJobSearchParam;
import com.calrero.userhome.net.param.RecruiterSearchConditionParam;
import com.calrero.userhome.net.result.RecruiterJobSearchResult;
import com.calrero.userhome.net.result.RecruiterSearchConditionResult;
import com.calrero.userhome.utils.UserHomeUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class PersonalHRHotJobPresenter extends ICommonPresenter {
    private final PersonalOtherHotJobView mView;
    private final Context mContext;
    /**
     * Zero-based page to request next; set to 0 on refresh and raised only after a page that had
     * jobs.
     */
    private int mCurPageNum = 0;
    /**
     * Read inside the async callback, so it reflects the most recent loadData call, not the one
     * that started that request.
     */
    private boolean mIsRefresh = true;
    private final C2OtherModel mC2BModel;
    private List<NameCodeBean> filter1List, filter2List, filter4List;
    private RecruiterSearchConditionResult mHRConditionsResult;
    /**
     * headId and ckId are regenerated on refresh and again for each logged page; the getters
     * return the latest pair.
     */
    private String headId;
    private String ckId;
    /**
     * Set only from responses; it stays true until a response reports no next page.
     */
    private boolean hasMore = true;
    private String positionSkId;
    private String positionFkId;
    /**
     * Null until the first successful response. It then becomes non-null, as an empty list if the
     * server sent none, and is sent with every later search.
     */
    private List<OperJobFormBean> matchJobList;
    /**
     * One-shot key: used for the next response that has jobs, then cleared.
     */
    private String jobsRequestKey;

    public PersonalHRHotJobPresenter(Context context, PersonalOtherHotJobView view){
        mContext = context;
        mC2BModel = new C2OtherModel(context);
        mView = view;
    }


    public void init(RecruiterJobSearchParam searchParam, String id) {
        // The scene is set before loadData, so the first request's passThroughVo.scene is "init".
        // The two requests run in parallel with no order between their callbacks.
        searchParam.scene = "init";
        loadData(searchParam,true);
        loadConditions(id);
    }

    /**
     * Example: a refresh requests pageNo 0; after two pages with jobs mCurPageNum is 2, so a
     * load-more call requests pageNo 2.
     */
    public void loadData(RecruiterJobSearchParam searchParam, boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (isRefresh){
            mCurPageNum = 0;
            headId = CkIdGenerator.createCkId(SPStore.getUUID());
            ckId = CkIdGenerator.createCkId(SPStore.getUUID());
        }
        searchParam.pageNo=mCurPageNum;
        // pageNo is assigned before the validity check, so the check sees the page actually being
        // asked for.
        if (!searchParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        searchParam.matchJobIdKindList = matchJobList;
        getC2BRecruiterJobSearch(searchParam);
    }

    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    public void getC2BRecruiterJobSearch(RecruiterJobSearchParam searchParam) {
        // A new PassThroughFrom is built for each request. skId and fkId come from the previous
        // response (null on the first call), and ckId is fresh each time.
        searchParam.passThroughVo = new PassThroughFrom();
        searchParam.passThroughVo.skId = positionSkId;
        searchParam.passThroughVo.ckId = CkIdGenerator.createCkId();
        searchParam.passThroughVo.fkId = positionFkId;
        searchParam.passThroughVo.scene = searchParam.scene;
        mC2BModel.RecruiterJobSearch(searchParam, new NetOperate.SimpleRequestCallBack<RecruiterJobSearchResult>() {
            @Override
            public void onResponse(RecruiterJobSearchResult result) {
                // Closing the homepage event and finishing the load-more spinner come first on
                // both the success and error paths, so the spinner stops whatever the outcome.
                UserHomeUtils.sendHomepageCloseEvent();
                mView.getAdapter().loadMoreComplete();
                if (BaseUtils.handleStatus(mContext, result) && result.data != null) {
                    // a new search session invalidates the clicked positions
                    if (result.data.passThroughData != null && !TextUtils.equals(positionSkId, result.data.passThroughData.skId)){
                        com.calrero.base.utils.BaseUtils.getClickedPositions().clear();
                    }
                    // Must follow the skId comparison above, because it overwrites positionSkId
                    // with the new value.
                    updatePositionSKFK(result);
                    if (matchJobList == null) {
                        matchJobList = result.data.matchJobList;
                        if (matchJobList == null){
                            matchJobList = new ArrayList<>();
                        }
                        // Posted only once, on the response that first fills matchJobList.
                        EventBus.getDefault().post(new BaseEvent("MatchJob", result));
                    }
                    if (result.data.pageDto == null) {
                        result.data.pageDto = new RecruiterJobSearchResult.PageDto();
                    }
                    List<OperJobFormBean> list = result.data.pageDto.datas;
                    // Example: a refresh with 0 jobs shows the empty view. A load-more with 0 jobs
                    // while 20 rows are shown matches neither clause, so it appends nothing but
                    // still updates hasMore and the page count. The early return skips both of
                    // those.
                    if (( list.size() == 0 && mView.getAdapter().getData().isEmpty()) || (mIsRefresh && list.size() == 0)) {
                        mView.showEmpty();
                        mView.getAdapter().loadMoreEnd();
                        return;
                    } else {
                        mView.showContentView();
                    }
                    // A refresh replaces the adapter rows; any other load appends to them.
                    if (mIsRefresh) {
                        mView.getAdapter().setNewData(list);
                    } else {
                        mView.getAdapter().addData(list);
                    }
                    // Reports hasNextPage under the key once, then clears the key so later pages
                    // do not post again.
                    if (!TextUtils.isEmpty(jobsRequestKey)){
                        JobsModel.setStatus(jobsRequestKey,result.data.pageDto.hasNextPage);
                        EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE,jobsRequestKey));
                        jobsRequestKey = "";
                    }
                    hasMore = result.data.pageDto.hasNextPage;
                    if (!result.data.pageDto.hasNextPage) {
                        mView.getAdapter().loadMoreEnd();
                    }
                    mCurPageNum++;
                    // mCurPageNum was already raised, so the log for the first page carries page
                    // number 1.
                    sendLog(list);
                } else if (mIsRefresh || mView.getAdapter().getData().isEmpty()) {
                    mView.showError();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                UserHomeUtils.sendHomepageCloseEvent();
                mView.getAdapter().loadMoreComplete();
                // A network failure works the same way: full no-network view on refresh or empty
                // list, otherwise only a toast.
                if (mIsRefresh || mView.getAdapter().getData().isEmpty()) {
                    mView.noNet();
                } else {
                    LPToast.normal("请检查网络");
                }
            }
        });
    }

    /**
     * If passThroughData is missing, the old skId/fkId are kept and stamped on the jobs, while
     * ckId and sfrom are set to null. Each job gets a new Tracking2FeInfo.
     */
    public void updatePositionSKFK(RecruiterJobSearchResult result) {
        if (result.data != null && result.data.passThroughData != null) {
            positionSkId = result.data.passThroughData.skId;
            positionFkId = result.data.passThroughData.fkId;
        }
        if (result.data != null) {
            if (result.data.pageDto != null) {
                if (!ListUtils.isEmpty(result.data.pageDto.datas)) {
                    for (OperJobFormBean jobBean : result.data.pageDto.datas) {
                        jobBean.tracking2FeInfo = new Tracking2FeInfo();
                        jobBean.tracking2FeInfo.jobId = jobBean.getJobId();
                        jobBean.tracking2FeInfo.jobKind = jobBean.getJobKind();
                        jobBean.tracking2FeInfo.fkId = positionFkId;
                        jobBean.tracking2FeInfo.skId = positionSkId;
                        jobBean.tracking2FeInfo.ckId = result.data.passThroughData != null ? result.data.passThroughData.ckId : null;
                        jobBean.tracking2FeInfo.sfrom = result.data.passThroughData != null ? result.data.passThroughData.sfrom : null;
                    }
                }
            }
        }
    }


    public boolean hasMore(){
        return hasMore;
    }

    /**
     * The recruiter id is the only field set; an invalid param shows a toast and sends nothing.
     */
    public void loadConditions(String id) {
        RecruiterSearchConditionParam searchConditionParam = new RecruiterSearchConditionParam();
        searchConditionParam.recruiterId = id;
        if (!searchConditionParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        getC2BRecruiterSearchConditions(searchConditionParam);
    }

    public void getC2BRecruiterSearchConditions(RecruiterSearchConditionParam param) {
        mC2BModel.RecruiterSearchConditions(param, new NetOperate.SimpleRequestCallBack<RecruiterSearchConditionResult>() {
            @Override
            public void onResponse(RecruiterSearchConditionResult result) {
                // Only a successful status stores the result; errors are ignored, so any earlier
                // conditions stay in use.
                if (BaseUtils.handleStatus(mContext, result)) {
                    mHRConditionsResult = result;
                    mView.loadConditionsComplete(result);
                    mView.onSlideLetters(getLetterList(result.data));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {

            }
        });
    }

    /**
     * Takes the first character of each city's initial, in order and with duplicates kept.
     * Initials "BJ", "BD", "SH" give ["B", "B", "S"]. The result is empty when showSideBar is
     * false or there are no cities.
     */
    private List<String> getLetterList(RecruiterSearchConditionResult.Data resultData) {
        List<String> letterList = new ArrayList<>();
        if (resultData != null && !ListUtils.isEmpty(resultData.classifiedDqs) && resultData.showSideBar) {
            for (CitySelectBean city : resultData.classifiedDqs) {
                if (city != null && !TextUtils.isEmpty(city.getInitial())) {
                    letterList.add(city.getInitial().substring(0, 1));
                }
            }
        }
        return letterList;
    }

    public List<NameCodeBean> getFilter1List() {
        // jobTitles is passed only when conditions have loaded and the list is non-empty;
        // otherwise getFilterList receives null.
        return com.calrero.base.utils.BaseUtils.getFilterList(filter1List, checkResult() && !ListUtils.isEmpty(mHRConditionsResult.data.jobTitles) ? mHRConditionsResult.data.jobTitles : null);
    }

    public List<NameCodeBean> getFilter2List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter2List, checkResult() && !ListUtils.isEmpty(mHRConditionsResult.data.workYears) ? mHRConditionsResult.data.workYears : null);
    }

    public List<HotJobCityBean> getFilter3List() {
        // The "不限" entry is inserted at index 0 after the cities are added, so the list always has
        // at least one element. Five converted cities give six entries.
        List<HotJobCityBean> tempList = new ArrayList<>();
        if (mHRConditionsResult != null && mHRConditionsResult.data != null && !ListUtils.isEmpty(mHRConditionsResult.data.classifiedDqs)) {
            tempList.addAll(com.calrero.base.utils.BaseUtils.toHotJobCityList(mHRConditionsResult.data.classifiedDqs));
        }

        HotJobCityBean defaultCity = new HotJobCityBean();
        defaultCity.setName("不限");
        defaultCity.setGroup(false);
        defaultCity.setGroupName("");
        tempList.add(0, defaultCity);

        return tempList;
    }

    public List<NameCodeBean> getFilter4List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter4List, checkResult() && !ListUtils.isEmpty(mHRConditionsResult.data.salaries) ? mHRConditionsResult.data.salaries : null);
    }

    /**
     * Guards the getters against reading data before a successful condition response.
     */
    private boolean checkResult() {
        return mHRConditionsResult != null && mHRConditionsResult.data != null;
    }

    /**
     * 职位列表曝光Tlog
     */
    private void sendLog(List<OperJobFormBean> list) {
        // An empty page sends no log and keeps the current headId/ckId. A non-empty page gets a
        // new pair, which replaces the one made at refresh.
        if (!ListUtils.isEmpty(list)) {
            headId = CkIdGenerator.createCkId(BaseSPUtils.getUUID());
            ckId = CkIdGenerator.createCkId(BaseSPUtils.getUUID());
            List<NewTlogListBeen> orderTlogList = new ArrayList<>();
            for (OperJobFormBean jobBean : list) {
                NewTlogListBeen rjTlog = new NewTlogListBeen();
                rjTlog.job_id = jobBean.jobId;
                rjTlog.job_kind = jobBean.jobKind;
                orderTlogList.add(rjTlog);
            }
            // mCurPageNum has already been raised by the caller, so this is the count of pages
            // loaded so far.
            com.calrero.base.utils.BaseUtils.sendNewTlog(mContext, orderTlogList, 20, "S000010722", "profile_cjobs", mCurPageNum, 0L, 0, headId, ckId);

        }
    }

    public String getHeadId() {
        return headId;
    }

    public String getCkId() {
        return ckId;
    }

}
