/*
 * Loads the paged job list and the filter conditions for a hunter's profile page and pushes them
 * into a PersonalOtherHotJobView and its adapter. init marks the request scene, loads page zero
 * and fetches conditions. loadData resets paging and tracking ids on refresh and attaches the
 * stored match-job list, then getC2BRecruiterJobSearch sends the request with pass-through ids
 * kept from the previous response. Each response updates those ids, stamps tracking info on every
 * job, replaces or appends adapter data, advances the page counter and sends an exposure log. The
 * condition result is cached and read later by the getFilterNList methods.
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
import com.calrero.userhome.net.param.HunterJobsConditionParam;
import com.calrero.userhome.net.param.RecruiterJobSearchParam;
import com.calrero.userhome.net.result.RecruiterJobSearchResult;
import com.calrero.userhome.net.result.RecruiterSearchConditionResult;
import com.calrero.userhome.utils.UserHomeUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 猎头个人主页职位列表
 */
public class PersonalSelvoliaHotJobPresenter extends ICommonPresenter {
    private final PersonalOtherHotJobView mView;
    private final Context mContext;
    private final C2OtherModel mC2BModel;

    /**
     * Page number sent with the next request; set to zero on refresh and increased by one after
     * each successful response that reaches the content branch.
     */
    private int mCurPageNum = 0;
    /**
     * Mode of the latest loadData call; the callbacks read it to choose between replacing data and
     * appending, and between a full error page and a toast.
     */
    private boolean mIsRefresh = true;
    //选择职能 筛选
    private List<NameCodeBean> filter1List;
    //选择年限 筛选
    private List<NameCodeBean> filter2List;
    //薪资要求 筛选
    private List<NameCodeBean> filter4List;
    //匹配职位列表
    private List<OperJobFormBean> matchJobList;

    private RecruiterSearchConditionResult mSelvoliaConditionsResult;
    /**
     * One-shot key: after the first successful page is reported through JobsModel it is cleared to
     * an empty string, so later pages report nothing.
     */
    private String jobsRequestKey;

    public PersonalSelvoliaHotJobPresenter(Context mContext, PersonalOtherHotJobView mView) {
        this.mContext = mContext;
        this.mC2BModel = new C2OtherModel(mContext);
        this.mView = mView;
    }

    /**
     * 初始化
     */
    public void init(RecruiterJobSearchParam recruiterJobSearchParam, String huntId) {
        // The scene is copied into passThroughVo.scene when the request is built.
        recruiterJobSearchParam.scene = "init";
        loadData(recruiterJobSearchParam, true);
        loadConditions(huntId);
    }


    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    //埋点归因
    private String headId;//归因链路头id
    private String ckId;//页面id

    /**
     * 加载数据
     *
     * @param isRefresh true为刷新，false为加载更多
     */
    public void loadData(RecruiterJobSearchParam recruiterJobSearchParam, boolean isRefresh) {
        // Stored before validation, so even a request rejected below changes the mode the
        // callbacks read.
        mIsRefresh = isRefresh;

        if (mIsRefresh) {//刷新
            mCurPageNum = 0;
            // Fresh ids on refresh; sendLog replaces both again once a non-empty page arrives.
            headId = CkIdGenerator.createCkId(SPStore.getUUID());
            ckId = CkIdGenerator.createCkId(SPStore.getUUID());
        }
        recruiterJobSearchParam.pageNo = mCurPageNum;
        // 参数检验
        if (!recruiterJobSearchParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        // Null until the first successful response fills matchJobList, after which the same list
        // is sent with every page.
        recruiterJobSearchParam.matchJobIdKindList = matchJobList;

        getC2BRecruiterJobSearch(recruiterJobSearchParam);
    }


    private boolean hasMore;
    private String positionSkId;
    private String positionFkId;

    public void getC2BRecruiterJobSearch(RecruiterJobSearchParam recruiterJobSearchParam) {
        // A new PassThroughFrom per request; skId and fkId come from the previous response (null
        // on the first call) and ckId is new each time.
        recruiterJobSearchParam.passThroughVo = new PassThroughFrom();
        recruiterJobSearchParam.passThroughVo.skId = positionSkId;
        recruiterJobSearchParam.passThroughVo.ckId =CkIdGenerator.createCkId();
        recruiterJobSearchParam.passThroughVo.fkId =positionFkId;
        recruiterJobSearchParam.passThroughVo.scene = recruiterJobSearchParam.scene;
        mC2BModel.RecruiterSelvoLiaJobSearch(recruiterJobSearchParam, new NetOperate.SimpleRequestCallBack<RecruiterJobSearchResult>() {
            @Override
            public void onResponse(RecruiterJobSearchResult recruiterJobSearchResult) {
                UserHomeUtils.sendHomepageCloseEvent();
                // Ends the load-more spinner before any status check, so it stops on every
                // outcome.
                mView.getAdapter().loadMoreComplete();
                if (BaseUtils.handleStatus(mContext, recruiterJobSearchResult) && null != recruiterJobSearchResult.data) {
                    // The clicked-position record is cleared whenever the server's skId differs
                    // from the stored one, which includes the first response when the stored id is
                    // still null and the server sends one.
                    if(recruiterJobSearchResult.data.passThroughData != null && !TextUtils.equals(positionSkId, recruiterJobSearchResult.data.passThroughData.skId)){
                        //前后skid不一致时，清空点击记录
                        com.calrero.base.utils.BaseUtils.getClickedPositions().clear();
                    }
                    // Runs before the data reaches the adapter so every item already carries its
                    // tracking info when bound.
                    updatePositionSKFK(recruiterJobSearchResult);
                    // Filled only once per presenter; a null server list becomes an empty list so
                    // this block and the MatchJob event never run again.
                    if (null == matchJobList) {
                        //只存一次
                        matchJobList = recruiterJobSearchResult.data.matchJobList;
                        if(matchJobList == null){
                            matchJobList = new ArrayList<>();
                        }
                        EventBus.getDefault().post(new BaseEvent("MatchJob", recruiterJobSearchResult));
                    }
                    if (null == recruiterJobSearchResult.data.pageDto) {
                        recruiterJobSearchResult.data.pageDto = new RecruiterJobSearchResult.PageDto();
                    }
                    List<OperJobFormBean> dataList = recruiterJobSearchResult.data.pageDto.datas;
                    // Example: a refresh returning 0 items shows empty; a load-more returning 0
                    // items while the adapter holds 20 takes the else branch, appends nothing and
                    // still increments the page.
                    if ((dataList.size() == 0 && mView.getAdapter().getData().isEmpty())
                            || (mIsRefresh && dataList.size() == 0)) {
                        mView.showEmpty();
                        mView.getAdapter().loadMoreEnd();
                    } else {
                        mView.showContentView();
                        if (mIsRefresh) {
                            mView.getAdapter().setNewData(dataList);
                        } else {
                            mView.getAdapter().addData(dataList);
                        }
                        // Kept so callers can ask hasMore() without touching the adapter.
                        hasMore = recruiterJobSearchResult.data.pageDto.hasNextPage;
                        if (!recruiterJobSearchResult.data.pageDto.hasNextPage) {
                            mView.getAdapter().loadMoreEnd();
                        }
                        if (!TextUtils.isEmpty(jobsRequestKey)) {
                            JobsModel.setStatus(jobsRequestKey, recruiterJobSearchResult.data.pageDto.hasNextPage);
                            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
                            jobsRequestKey = "";
                        }
                        // Incremented before sendLog, so the page number logged is already the
                        // next one: the first page logs 1.
                        mCurPageNum++;
                        //发送埋点
                        sendLog(dataList);
                    }
                } else {
                    //如果是首次加载的话，展示错误页面
                    if (mIsRefresh) {
                        // On a refresh a failed status shows the error page even if old rows are
                        // on screen; on load-more only an empty adapter gets it.
                        mView.showError();
                    } else {
                        if (mView.getAdapter().getData().isEmpty()) {
                            mView.showError();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                UserHomeUtils.sendHomepageCloseEvent();
                mView.getAdapter().loadMoreComplete();
                //如果是第一次进行刷新，显示无网页面
                if (mIsRefresh) {
                    // Same split for network errors: a refresh or an empty list shows the
                    // no-network page, otherwise only a toast appears.
                    mView.noNet();
                } else {
                    if (mView.getAdapter().getData().isEmpty()) {
                        mView.noNet();
                    } else {
                        LPToast.normal("请检查网络");
                    }
                }
            }
        });
    }


    /**
     * 更新SK,FK
     */
    public void updatePositionSKFK(RecruiterJobSearchResult data) {
        // Stored ids change only when passThroughData is present; otherwise the previous skId and
        // fkId stay and are reused below.
        if (data.data != null && data.data.passThroughData != null) {
            positionSkId = data.data.passThroughData.skId;
            positionFkId = data.data.passThroughData.fkId;
        }

        if (data.data == null || data.data.pageDto == null || ListUtils.isEmpty(data.data.pageDto.datas)) {
            return;
        }
        // Each item gets a new Tracking2FeInfo; skId and fkId come from the stored fields, while
        // ckId and sfrom are read from this response and become null when it has no
        // passThroughData.
        for (OperJobFormBean feedsBean : data.data.pageDto.datas) {
            feedsBean.tracking2FeInfo = new Tracking2FeInfo();
            feedsBean.tracking2FeInfo.jobId = feedsBean.getJobId();
            feedsBean.tracking2FeInfo.jobKind = feedsBean.getJobKind();
            feedsBean.tracking2FeInfo.fkId = positionFkId;
            feedsBean.tracking2FeInfo.skId = positionSkId;
            feedsBean.tracking2FeInfo.ckId = data.data.passThroughData != null ? data.data.passThroughData.ckId : null;
            feedsBean.tracking2FeInfo.sfrom = data.data.passThroughData != null ? data.data.passThroughData.sfrom : null;
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 加载筛选条件
     */

    public void loadConditions(String hId) {
        // Params are built from the hunter id alone; an invalid id shows a toast and sends no
        // request.
        HunterJobsConditionParam hunterJobsConditionParam = new HunterJobsConditionParam();
        // 赋值
        hunterJobsConditionParam.hunterId = hId;
        // 参数检验
        if (!hunterJobsConditionParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        getHunterJobsCondition(hunterJobsConditionParam);
    }

    public void getHunterJobsCondition(HunterJobsConditionParam hunterJobsConditionParam) {
        // Only a good status is handled; a failed status and network errors leave the previous
        // cached conditions and the view untouched.
        mC2BModel.getHunterJobsCondition(hunterJobsConditionParam, new NetOperate.SimpleRequestCallBack<RecruiterSearchConditionResult>() {
            @Override
            public void onResponse(RecruiterSearchConditionResult recruiterSearchConditionResult) {
                if (BaseUtils.handleStatus(mContext, recruiterSearchConditionResult)) {
                    // Cached for the getFilterNList methods, which read nothing until this has
                    // been set.
                    mSelvoliaConditionsResult = recruiterSearchConditionResult;
                    mView.loadConditionsComplete(mSelvoliaConditionsResult);
                    mView.onSlideLetters(getLetterList(recruiterSearchConditionResult.data));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

            }
        });
    }

    /**
     * Takes the first character of each non-empty initial, in server order and with duplicates
     * kept; an initial of "AB" yields "A". Returns an empty list when data is null, there are no
     * classified areas or showSideBar is false.
     */
    private List<String> getLetterList(RecruiterSearchConditionResult.Data dqData) {
        List<String> letterList = new ArrayList<>();
        //有筛选器数据
        if (null != dqData) {
            //有侧边栏数据
            if (!ListUtils.isEmpty(dqData.classifiedDqs) && dqData.showSideBar) {

                for (CitySelectBean v : dqData.classifiedDqs) {
                    if (null != v && !TextUtils.isEmpty(v.getInitial())) {
                        letterList.add(v.getInitial().substring(0, 1));
                    }
                }
            }
        }
        return letterList;
    }

    /**
     * True only once a condition result with data has been cached.
     */
    private boolean checkResult(){
        return  ( mSelvoliaConditionsResult!=null && mSelvoliaConditionsResult.data !=null) ;
    }

    /**
     * The cached job titles are passed on only when present and non-empty; otherwise null goes to
     * getFilterList.
     */
    public List<NameCodeBean> getFilter1List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter1List,
                ( checkResult()&& !ListUtils.isEmpty(mSelvoliaConditionsResult.data.jobTitles)) ?mSelvoliaConditionsResult.data.jobTitles : null);
    }

    public List<NameCodeBean> getFilter2List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter2List,
                (checkResult()&& !ListUtils.isEmpty(mSelvoliaConditionsResult.data.workYears)) ? mSelvoliaConditionsResult.data.workYears : null);
    }

    /**
     * The "不限" entry is always inserted at index 0 after the converted areas, so the list has at
     * least one entry even before conditions load.
     */
    public List<HotJobCityBean> getFilter3List() {
        List<HotJobCityBean> hotJobCityList = new ArrayList<>();
        if (mSelvoliaConditionsResult != null && mSelvoliaConditionsResult.data != null && !ListUtils.isEmpty(mSelvoliaConditionsResult.data.classifiedDqs)) {
            hotJobCityList.addAll(com.calrero.base.utils.BaseUtils.toHotJobCityList(mSelvoliaConditionsResult.data.classifiedDqs));
        }
        HotJobCityBean cancelCondition = new HotJobCityBean();
        cancelCondition.setName("不限");
        cancelCondition.setGroup(false);
        cancelCondition.setGroupName("");
        hotJobCityList.add(0, cancelCondition);
        return hotJobCityList;
    }

    /**
     * Same pattern as getFilter1List, using the cached salary options.
     */
    public List<NameCodeBean> getFilter4List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter4List,
                (checkResult()&&  !ListUtils.isEmpty(mSelvoliaConditionsResult.data.salaries)) ? mSelvoliaConditionsResult.data.salaries : null);
    }

    public String getHeadId() {
        return headId;
    }

    public String getCkId() {
        return ckId;
    }

    /**
     * Does nothing for an empty page; otherwise it regenerates headId and ckId, so getHeadId and
     * getCkId return the ids of the most recent logged page.
     */
    private void sendLog(List<OperJobFormBean> tmpList) {
        if (!ListUtils.isEmpty(tmpList)) {
            this.headId = CkIdGenerator.createCkId(BaseSPUtils.getUUID());
            this.ckId = CkIdGenerator.createCkId(BaseSPUtils.getUUID());
            List<NewTlogListBeen> newTlogListBeanList = new ArrayList<>();
            NewTlogListBeen newTlogListBean = null;
            // Only job id and kind are copied into each log entry, one per job in page order.
            for (OperJobFormBean operJobFormBean : tmpList) {
                newTlogListBean = new NewTlogListBeen();
                newTlogListBean.job_id = operJobFormBean.jobId;
                newTlogListBean.job_kind = operJobFormBean.jobKind;
                newTlogListBeanList.add(newTlogListBean);

            }
            com.calrero.base.utils.BaseUtils.sendNewTlog(mContext, newTlogListBeanList, 20, "S000010722", "profile_cjobs", mCurPageNum, 0L, 0, headId, ckId);
        }
    }
}
