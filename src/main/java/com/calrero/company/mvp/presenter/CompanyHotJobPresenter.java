/*
 * Drives a company's paged job list and its search filters for CompanyHotJobView. init tags the
 * first request's scene and calls loadData and loadConditions. The loadData callback fills or
 * appends to the view's adapter, advances the page counter and stores the response's tracking data
 * in tracking2FeInfo, which the next request reads to chain its ids. The filter getters read the
 * conditions kept by loadConditions, so they return defaults until it succeeds.
 */
package com.calrero.company.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.bean.CitySelectBean;
import com.calrero.base.bean.CompanyHotJobBeen;
import com.calrero.base.bean.HotJobCityBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.NewTlogListBeen;
import com.calrero.base.bean.PassThroughFrom;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.mvp.presenter.ICommonPresenter;
import com.calrero.base.store.SPStore;
import com.calrero.base.utils.CkIdGenerator;
import com.calrero.company.model.CompanyModel;
import com.calrero.company.mvp.view.CompanyHotJobView;
import com.calrero.company.net.param.CompanyConditionsParam;
import com.calrero.company.net.param.CompanyJobListParam;
import com.calrero.company.net.result.CompanyConditionsResult;
import com.calrero.company.net.result.CompanyHotJobResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyHotJobPresenter extends ICommonPresenter {
    private final CompanyHotJobView mView;
    private final Context mContext;
    /**
     * Written by each loadData call and read by its callbacks, so it reflects the most recent
     * call, not necessarily the one that started a given request.
     */
    private boolean mIsRefresh = true;
    /**
     * Reset to 0 on refresh and advanced only after a successful response, so a failed page is
     * requested again; e.g. refresh sends pageNo 0, success makes it 1, the next load-more sends
     * 1.
     */
    private int mCurPageNum = 0;
    private CompanyConditionsResult mCompanyConditionsResult;
    private List<NameCodeBean> filter1List;
    private List<NameCodeBean> filter2List;
    private List<NameCodeBean> filter4List;
    private boolean hasMore;
    /**
     * One-shot: after the first successful response it is posted on EventBus and cleared, so later
     * pages post nothing.
     */
    private String jobsRequestKey;
    /**
     * Starts as an empty object and is replaced by each response's passThroughData; loadData
     * copies its skId and ckId into the next request.
     */
    public Tracking2FeInfo tracking2FeInfo = new Tracking2FeInfo();
    private String headId;
    private String ckId;
    /**
     * Only ever holds the key "skId", so containsValue compares against the last stored skId; a
     * different skId clears the shared clicked positions.
     */
    private Map<String, String> skIdMap = new HashMap<>();

    public CompanyHotJobPresenter(Context context, CompanyHotJobView view) {
        mContext = context;
        mView = view;
    }

    public void init(CompanyJobListParam param, long ecompId) {
        // Only init sets the scene; later loadData calls send whatever scene the caller's param
        // already carries.
        param.scene = "init";
        loadData(param, true);
        loadConditions(ecompId);
    }

    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    public void loadData(CompanyJobListParam param, boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (isRefresh) {
            // A refresh restarts paging and gets a new headId and ckId for the log upload.
            mCurPageNum = 0;
            headId = CkIdGenerator.createCkId(SPStore.getUUID());
            ckId = CkIdGenerator.createCkId(SPStore.getUUID());
        }
        param.pageNo = mCurPageNum;
        // Fixed page size of 20, the same size passed to sendNewTlog.
        param.pageSize = 20;
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        param.passThroughFrom = new PassThroughFrom();
        param.passThroughFrom.skId = tracking2FeInfo.skId;
        // Each request gets a new ckId, while fkId is the ckId from the previous response, linking
        // consecutive requests.
        param.passThroughFrom.ckId = CkIdGenerator.createCkId();
        param.passThroughFrom.fkId = tracking2FeInfo.ckId;
        param.passThroughFrom.scene = param.scene;

        new CompanyModel().companyJobSearch(param, new RequestCallbackAdapter<CompanyHotJobResult>() {

            @Override
            public void onResponse(CompanyHotJobResult result) {
                super.onResponse(result);
                // Called before any status check so the load-more indicator stops on every
                // outcome.
                mView.getAdapter().loadMoreComplete();
                if (!BaseUtils.handleStatus(mContext,result) || result.data == null) {
                    // A failed load-more with items already shown leaves the list as it is; only a
                    // refresh or an empty list switches to the error view.
                    if (mIsRefresh || mView.getAdapter().getData().isEmpty()) {
                        mView.showError();
                    }
                    return;
                }
                if (result.data.passThroughData != null && !skIdMap.containsValue(result.data.passThroughData.skId)) {
                    LPLog.d("grey", "presenter::skId::" + result.data.passThroughData.skId);
                    skIdMap.put("skId", result.data.passThroughData.skId);
                    com.calrero.base.utils.BaseUtils.getClickedPositions().clear();
                }

                // Runs before the list is shown so each job already carries the tracking ids.
                updatePositionSKFK(result);
                List<CompanyHotJobBeen> jobForms = result.data.jobForms != null ? result.data.jobForms : new ArrayList<CompanyHotJobBeen>();

                // An empty page on refresh, or with nothing shown yet, shows the empty state; an
                // empty load-more page with items shown falls through and still advances
                // mCurPageNum.
                if ((jobForms.size() == 0 && mView.getAdapter().getData().isEmpty()) || (mIsRefresh && jobForms.size() == 0)) {
                    mView.showEmpty();
                    mView.getAdapter().loadMoreEnd();
                    return;
                }

                mView.showContentView();
                if (mIsRefresh) {
                    mView.getAdapter().setNewData(jobForms);
                } else {
                    mView.getAdapter().addData(jobForms);
                }
                hasMore = result.data.hasNext;
                if (!result.data.hasNext) {
                    mView.getAdapter().loadMoreEnd();
                }
                if (!TextUtils.isEmpty(jobsRequestKey)) {
                    JobsModel.setStatus(jobsRequestKey, result.data.hasNext);
                    EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
                    jobsRequestKey = "";
                }
                // Incremented before uploadNewTlog, so the log receives the advanced number, e.g.
                // 1 for the first page.
                mCurPageNum++;

                uploadNewTlog(jobForms);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                mView.getAdapter().loadMoreComplete();
                // A network failure during load-more with items shown only toasts; otherwise the
                // no-network view replaces the list.
                if (!mIsRefresh && !mView.getAdapter().getData().isEmpty()) {
                    LPToast.normal("请检查网络");
                    return;
                }
                mView.noNet();
            }
        });
    }

    /**
     * Replaces tracking2FeInfo only when passThroughData exists, then gives each job its own
     * Tracking2FeInfo with copied ids, so jobs never share one object.
     */
    public void updatePositionSKFK(CompanyHotJobResult result) {
        if (result.data == null) {
            return;
        }
        if (result.data.passThroughData == null) {
            return;
        }
        tracking2FeInfo = result.data.passThroughData;
        if (ListUtils.isEmpty(result.data.jobForms)) {
            return;
        }
        for (CompanyHotJobBeen jobInfoBean : result.data.jobForms) {
            jobInfoBean.tracking2FeInfo = new Tracking2FeInfo();
            jobInfoBean.tracking2FeInfo.ckId = tracking2FeInfo.ckId;
            jobInfoBean.tracking2FeInfo.fkId = tracking2FeInfo.fkId;
            jobInfoBean.tracking2FeInfo.skId = tracking2FeInfo.skId;
            jobInfoBean.tracking2FeInfo.sfrom = tracking2FeInfo.sfrom;
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 获取筛选条件
     */
    public void loadConditions(long ecompId) {
        CompanyConditionsParam param = new CompanyConditionsParam();
        param.ecompId = ecompId;
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        new CompanyModel().loadConditions(param, new RequestCallbackAdapter<CompanyConditionsResult>() {

            @Override
            public void onResponse(CompanyConditionsResult companyConditionsResult) {
                super.onResponse(companyConditionsResult);
                // On a failed status the stored conditions stay as they were, so the filter
                // getters keep their previous results.
                if (!BaseUtils.handleStatus(mContext,companyConditionsResult)) {
                    return;
                }
                mCompanyConditionsResult = companyConditionsResult;
                mView.loadConditionsComplete(companyConditionsResult);
                mView.onSlideLetters(getLetterList(companyConditionsResult.data));
            }
        });
    }

    /**
     * Empty when data is null, there are no cities, or showSideBar is false; otherwise it takes
     * the first character of each non-empty initial and keeps duplicates, so initials "B" and "Bj"
     * give ["B", "B"].
     */
    private List<String> getLetterList(CompanyConditionsResult.Data data) {
        List<String> dataList = new ArrayList<>();
        if (data == null || ListUtils.isEmpty(data.classifiedDqs) || !data.showSideBar) {
            return dataList;
        }
        for (CitySelectBean item : data.classifiedDqs) {
            if (item == null || TextUtils.isEmpty(item.getInitial())) {
                continue;
            }
            String name = item.getInitial().substring(0, 1);
            dataList.add(name);
        }
        return dataList;
    }

    public List<NameCodeBean> getFilter1List() {
        // Passes null as the source when conditions are not loaded or jobTitles is empty;
        // getFilter2List and getFilter4List do the same with workYears and salaries.
        return com.calrero.base.utils.BaseUtils.getFilterList(filter1List, checkResult() && !ListUtils.isEmpty(mCompanyConditionsResult.data.jobTitles) ? mCompanyConditionsResult.data.jobTitles : null);
    }

    public List<NameCodeBean> getFilter2List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter2List, checkResult() && !ListUtils.isEmpty(mCompanyConditionsResult.data.workYears) ? mCompanyConditionsResult.data.workYears : null);
    }

    public List<HotJobCityBean> getFilter3List() {
        // Built fresh on every call; the "不限" entry goes in at index 0 even with no conditions
        // loaded, so the list always has at least one item.
        List<HotJobCityBean> filter3List = new ArrayList<>();
        if (mCompanyConditionsResult != null && mCompanyConditionsResult.data != null && !ListUtils.isEmpty(mCompanyConditionsResult.data.classifiedDqs)) {
            filter3List.addAll(com.calrero.base.utils.BaseUtils.toHotJobCityList(mCompanyConditionsResult.data.classifiedDqs));
        }
        //手动在首位加上"不限"
        HotJobCityBean allCity = new HotJobCityBean();
        allCity.setName("不限");//名字为“不限”
        allCity.setGroup(false);
        allCity.setGroupName("");
        filter3List.add(0, allCity);
        return filter3List;
    }

    public List<NameCodeBean> getFilter4List() {
        return com.calrero.base.utils.BaseUtils.getFilterList(filter4List, checkResult() && !ListUtils.isEmpty(mCompanyConditionsResult.data.salaries) ? mCompanyConditionsResult.data.salaries : null);
    }

    private boolean checkResult() {
        return mCompanyConditionsResult != null && mCompanyConditionsResult.data != null;
    }

    private void uploadNewTlog(List<CompanyHotJobBeen> jobForms) {
        List<NewTlogListBeen> list = new ArrayList<>();
        for (CompanyHotJobBeen jobInfoBean : jobForms) {
            NewTlogListBeen listBeen = new NewTlogListBeen();
            listBeen.job_id = jobInfoBean.job_id;
            listBeen.job_kind = String.valueOf(2);
            list.add(listBeen);
        }
        com.calrero.base.utils.BaseUtils.sendNewTlog(mContext, list, 20, "S000010725", "search_comp", mCurPageNum, 0L, 0, headId, ckId);
    }

    public String getHeadId() {
        return headId;
    }

    public String getCkId() {
        return ckId;
    }
}
