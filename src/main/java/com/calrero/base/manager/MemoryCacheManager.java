/*
 * Keeps server-provided lookup data (status lists, report reasons, languages, education levels,
 * search filters, feature configs, login and resume constants) in memory for the life of the
 * process, in one eagerly created shared instance. Most getters follow the same pattern: if the
 * cached field is non-null, the callback gets it right away on the calling thread; otherwise a
 * matching update method sends a request through a new GlobalConstantModel, stores what came back,
 * and then the callback reads the field again, which can still be null after an error. A single
 * request made without login fills many fields at once through saveGlobalConstant, so a miss in
 * any of those getters fills the cache for the others too. A/B test results are kept in
 * LPABTestUtils rather than in a field here. The login constants only serve mini app path lookups.
 */
package com.calrero.base.manager;

import android.text.TextUtils;
import android.util.Log;

import com.calrero.base.bean.EduResultChild;
import com.calrero.base.bean.HomePageConfigForm;
import com.calrero.base.bean.IndustryNameCodeBean;
import com.calrero.base.bean.LanguageListBean;
import com.calrero.base.bean.MiniAppPathBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.bean.SearchConditions;
import com.calrero.base.bean.SpecialSearchKeysBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.log.BaseLog;
import com.calrero.base.mvp.model.GlobalConstantModel;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.base.net.param.LoginConstantParam;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.net.result.CommonConfigResult;
import com.calrero.base.net.result.DataVersionResult;
import com.calrero.base.net.result.EduDataResult;
import com.calrero.base.net.result.GlobalConstantWithoutLoginResult;
import com.calrero.base.net.result.GlobalSearchConditionsWithLoginResult;
import com.calrero.base.net.result.JobStatusV1Result;
import com.calrero.base.net.result.LoginConstantResult;
import com.calrero.base.net.result.NegativeFeedbackReasonResult;
import com.calrero.base.net.result.ResumeConstantResult;
import com.calrero.base.net.result.SpecialSearchKeysConfigResult;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 内存缓存
 */
public class MemoryCacheManager {


    /**
     * Created when the class loads and reachable only through getInstance, because the constructor
     * is private; every caller therefore reads and writes the same cache fields.
     */
    private static final MemoryCacheManager instance = new MemoryCacheManager();
    /**
     * Written only by saveResumeConstant, from the resume constant response, and read by
     * getJobWantDefaultIndustry.
     */
    private IndustryNameCodeBean defaultJobWantIndustry;
    /**
     * Holds the whole response object rather than just its data. saveJobState sets it and
     * getJobState checks it.
     */
    private JobStatusV1Result jobStatus;
    /**
     * Set and read only through setSpecialArea and getSpecialArea; no request in this class fills
     * it.
     */
    private List<String> specialArea;
    /**
     * Stays null until updateLoginConstant gets a response with data. loadLoginConstantResult
     * treats a non-null value as the sign that no request is needed.
     */
    private LoginConstantResult.Data loginConstant;
    private String resumeAuditResultUrl;
    /**
     * Static, and written only by updatePositionUninterestedFeedbackReason;
     * getJobUninterestedFeedbackReasons reads it.
     */
    private static List<PositionUninterestedFeedBackReasonBean> mUninterestedFeedbackReasons;


    /**
     * This field, the ones below it down to homePageConfig, and consumerHotline are all replaced
     * together by saveGlobalConstant from one response, so they are either all fresh or all stale.
     */
    private List<NameCodeBean> applyStatuses;
    private Map<String, List<NameCodeBean>> jobUninterestedReasons;
    private List<NameCodeBean> contactLimit;
    private List<NameCodeBean> contactTime;
    private List<NameCodeBean> reportUser;
    private List<NameCodeBean> reportJob;
    private List<NameCodeBean> reportCompany;
    private List<NameCodeBean> politicalStatus;
    private List<NameCodeBean> enPoliticalStatus;
    private List<LanguageListBean> zhLanguages;
    private List<LanguageListBean> enLanguages;
    private List<EduResultChild> cnEduLevelList;
    private List<EduResultChild> enEduLevelList;
    /**
     * Maps a frame id to a string value. getAvatarFrame reads it, but never starts a request to
     * fill it.
     */
    private Map<String, String> photoFrames;
    private Map<String, List<NameCodeBean>> resHideReason;
    private HomePageConfigForm homePageConfig;
    //不要求填写专业的学历（hasSpecial 为 false）
    private final List<EduResultChild> unRequiredMajor = new ArrayList<>();
    /**
     * Filled by its own search-condition request, not by the global constant request.
     */
    private SearchConditions searchConditions;//搜索条件
    /**
     * Replaced only when the response carries a non-null list, so an earlier value survives a
     * response without one.
     */
    private List<SpecialSearchKeysBean> specialSearchKeys;//特殊筛选项

    /**
     * Written by updateCommonConfig only when the response includes it, or directly by
     * setSeekJobConfig.
     */
    private CommonConfigResult.BasicFunctionForm seekJobConfig;


    /**
     * Same rules as seekJobConfig: updateCommonConfig replaces it only when present, and
     * setModifyJobtitle sets it directly.
     */
    private CommonConfigResult.BasicFunctionForm modifyJobtitle;
    /**
     * Filled by saveGlobalConstant together with the other global constants; getConsumerHotline
     * triggers that request when this is null.
     */
    private String consumerHotline;


    private MemoryCacheManager() {

    }


    /**
     * Cache-or-fetch: on a hit the listener is called at once; on a miss, a global constant
     * request runs and the listener is called when it ends, whether it succeeded or not. After a
     * failure the field is still null, so the listener gets null. Each miss sends a new request;
     * two calls made before the first reply arrives send two requests.
     */
    public void getResHideReason(final ICommonCallback<Map<String, List<NameCodeBean>>> listener) {
        if (resHideReason != null) {
            if (listener != null) {
                listener.onCommonCallback(resHideReason);
            }
        } else {
            // The argument is ignored. The field is read again instead, because on success
            // saveGlobalConstant has already stored it before this runs.
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(resHideReason);
                    }
                }


            });
        }
    }

    /**
     * Lookup only, with no request. It returns an empty string for an empty or null id, and also
     * until some other call has filled photoFrames. A null listener makes the call do nothing.
     */
    public void getAvatarFrame(String urlId, ICommonCallback<String> listener) {
        if (TextUtils.isEmpty(urlId)) {
            if (listener != null) {
                listener.onCommonCallback("");
            }
        } else if (listener != null) {
            // containsKey guards a missing key; if the key is present but mapped to null, the
            // listener gets null rather than an empty string.
            listener.onCommonCallback((photoFrames != null && photoFrames.containsKey
                    (urlId)) ? photoFrames.get(urlId) : "");
        }
    }

    /**
     * Same cache-or-fetch flow as getResHideReason. The shared global constant request fills this
     * list along with the others.
     */
    public void getApplyStatuses(final ICommonCallback<List<NameCodeBean>> listener) {
        if (applyStatuses != null) {
            if (listener != null) {
                listener.onCommonCallback(applyStatuses);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(applyStatuses);
                    }
                }
            });
        }
    }

    /**
     * Cached as a map from string keys to reason lists; it comes from the same global constant
     * response as the lists above.
     */
    public void getJobUninterestedReasons(final ICommonCallback<Map<String, List<NameCodeBean>>>
                                                  listener) {
        if (jobUninterestedReasons != null) {
            if (listener != null) {
                listener.onCommonCallback(jobUninterestedReasons);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(jobUninterestedReasons);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch through the global constant request; after a failed request the listener gets
     * null.
     */
    public void getContactLimit(final ICommonCallback<List<NameCodeBean>> listener) {
        if (contactLimit != null) {
            if (listener != null) {
                listener.onCommonCallback(contactLimit);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(contactLimit);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch through the global constant request; a miss here also fills the contact-limit
     * and report lists.
     */
    public void getContactTime(final ICommonCallback<List<NameCodeBean>> listener) {
        if (contactTime != null) {
            if (listener != null) {
                listener.onCommonCallback(contactTime);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(contactTime);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch through the global constant request; the listener gets whatever the response
     * stored, null included.
     */
    public void getReportUser(final ICommonCallback<List<NameCodeBean>> listener) {
        if (reportUser != null) {
            if (listener != null) {
                listener.onCommonCallback(reportUser);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(reportUser);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch through the global constant request, the same as reportUser.
     */
    public void getReportJob(final ICommonCallback<List<NameCodeBean>> listener) {
        if (reportJob != null) {
            if (listener != null) {
                listener.onCommonCallback(reportJob);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(reportJob);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch through the global constant request, the same as the other report lists.
     */
    public void getReportCompany(final ICommonCallback<List<NameCodeBean>> listener) {
        if (reportCompany != null) {
            if (listener != null) {
                listener.onCommonCallback(reportCompany);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(reportCompany);
                    }
                }
            });
        }
    }

    /**
     * A true flag picks enPoliticalStatus and false picks politicalStatus. One request fills both,
     * so after one language has been fetched, a call for the other finds it already cached.
     */
    public void getPoliticalStatus(boolean isEnglishVersion, final ICommonCallback<List<NameCodeBean>> listener) {
        if (isEnglishVersion) {
            getEnPoliticalStatus(listener);
        } else {
            getZhPoliticalStatus(listener);
        }
    }

    /**
     * Cache-or-fetch for the English political status list through the global constant request.
     */
    public void getEnPoliticalStatus(final ICommonCallback<List<NameCodeBean>> listener) {
        if (enPoliticalStatus != null) {
            if (listener != null) {
                listener.onCommonCallback(enPoliticalStatus);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(enPoliticalStatus);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch for the politicalStatus field, which the Zh path returns.
     */
    public void getZhPoliticalStatus(final ICommonCallback<List<NameCodeBean>> listener) {
        if (politicalStatus != null) {
            if (listener != null) {
                listener.onCommonCallback(politicalStatus);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(politicalStatus);
                    }
                }
            });
        }
    }

    /**
     * A true flag picks enLanguages and false picks zhLanguages; the same request fills both.
     */
    public void getLanguageList(boolean isEnglishVersion, final ICommonCallback<List<LanguageListBean>> listener) {
        if (isEnglishVersion) {
            getEnLanguages(listener);
        } else {
            getZhLanguages(listener);
        }
    }

    /**
     * Cache-or-fetch for the Chinese language list through the global constant request.
     */
    public void getZhLanguages(final ICommonCallback<List<LanguageListBean>> listener) {
        if (zhLanguages != null) {
            if (listener != null) {
                listener.onCommonCallback(zhLanguages);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(zhLanguages);
                    }
                }
            });
        }
    }

    /**
     * Cache-or-fetch for the English language list through the global constant request.
     */
    public void getEnLanguages(final ICommonCallback<List<LanguageListBean>> listener) {
        if (enLanguages != null) {
            if (listener != null) {
                listener.onCommonCallback(enLanguages);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(enLanguages);
                    }
                }
            });
        }
    }

    /**
     * 获取搜索过滤条件
     */
    public void getSearchConditions(final ICommonCallback<SearchConditions> listener) {
        // Uses a separate search-condition request instead of the global constant one, so it does
        // not fill or refresh the other lists.
        if (searchConditions != null) {
            if (listener != null)
                listener.onCommonCallback(searchConditions);
        } else {
            // updateGlobalSearchConditionsForSearch always passes null to its listener, so reading
            // the field again is the only way to get the result.
            updateGlobalSearchConditionsForSearch(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null)
                        listener.onCommonCallback(searchConditions);
                }
            });
        }
    }

    /**
     * Cache-or-fetch through its own request; a non-null empty list counts as a hit and stops any
     * later fetch.
     */
    public void getSpecialSearchKeysConfig(final ICommonCallback<List<SpecialSearchKeysBean>> listener) {
        if (specialSearchKeys != null) {
            if (listener != null)
                listener.onCommonCallback(specialSearchKeys);
        } else {
            updateSpecialSearchKeysConfigForSearch(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null)
                        listener.onCommonCallback(specialSearchKeys);
                }
            });
        }
    }

    /**
     * The flag here has the opposite sense from the other dispatchers: true selects the Chinese
     * list, false the English one.
     */
    public void getEduLevel(boolean isCnVersion, final ICommonCallback<List<EduResultChild>> listener) {
        if (isCnVersion) {
            getCNEduLevel(listener);
        } else {
            getENEduLevel(listener);
        }
    }

    /**
     * A miss goes through updateCNEduLevel, which also rebuilds unRequiredMajor, so majorRequired
     * gives real answers only after this path, or a direct updateCNEduLevel call, has succeeded.
     */
    public void getCNEduLevel(final ICommonCallback<List<EduResultChild>> listener) {
        if (cnEduLevelList != null) {
            if (listener != null) {
                listener.onCommonCallback(cnEduLevelList);
            }
        } else {
            updateCNEduLevel(new OnRequestCompleteListener<EduDataResult.EduData>() {
                @Override
                public void onRequestComplete(EduDataResult.EduData data) {
                    if (listener != null) {
                        listener.onCommonCallback(cnEduLevelList);
                    }
                }
            });
        }
    }

    /**
     * A miss goes through updateENEduLevel, which stores only the English list and leaves
     * unRequiredMajor unchanged.
     */
    public void getENEduLevel(final ICommonCallback<List<EduResultChild>> listener) {
        if (enEduLevelList != null) {
            if (listener != null) {
                listener.onCommonCallback(enEduLevelList);
            }
        } else {
            updateENEduLevel(new OnRequestCompleteListener<EduDataResult.EduData>() {
                @Override
                public void onRequestComplete(EduDataResult.EduData data) {
                    if (listener != null) {
                        listener.onCommonCallback(enEduLevelList);
                    }
                }
            });
        }
    }

    /**
     * A miss sends the common config request; if that response has no seekJobConfig, the listener
     * gets the previous value, which is null on a first miss.
     */
    public void getSeekJobConfig(final ICommonCallback<CommonConfigResult.BasicFunctionForm> listener) {
        if (seekJobConfig != null) {
            if (listener != null) {
                listener.onCommonCallback(seekJobConfig);
            }
        } else {
            updateCommonConfig(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(seekJobConfig);
                    }
                }
            });
        }
    }

    /**
     * Reads only what LPABTestUtils has already stored and never fetches; it returns false when
     * nothing has been stored yet.
     */
    public boolean isStudentFirstPageTestAPlan() {
        ABTestResult.Data abTestResult = LPABTestUtils.getABTestResult();

        if (abTestResult != null) {
            return abTestResult.isStudentFirstPageAPlan();
        }
        return false;
    }

    public boolean isFiveStepA() {
        return false;
    }

    public boolean isFiveStepB() {
        return false;
    }


    /**
     * 获取AB测试结果
     */
    public void getABTestData(final ICommonCallback<ABTestResult.Data> listener) {
        // The A/B cache lives in LPABTestUtils, not in a field of this class.
        ABTestResult.Data abTestResult = LPABTestUtils.getABTestResult();
        if (abTestResult != null) {
            if (listener != null) {
                listener.onCommonCallback(abTestResult);
            }
        } else {
            // Unlike the field-based getters, the listener gets the response data directly, or
            // null on error or when the response has no data.
            getAbTestConfig(new OnRequestCompleteListener<ABTestResult.Data>() {
                @Override
                public void onRequestComplete(ABTestResult.Data data) {
                    if (listener != null) {
                        listener.onCommonCallback(data);
                    }
                }
            });
        }
    }


    /**
     * Cache-or-fetch through the global constant request with a typed listener; the data argument
     * is ignored and the field is read instead.
     */
    public void getConsumerHotline(final ICommonCallback<String> listener) {
        if (consumerHotline != null) {
            if (listener != null) {
                listener.onCommonCallback(consumerHotline);
            }
        } else {
            updateGlobalConstantWithoutLogin(new OnRequestCompleteListener<GlobalConstantWithoutLoginResult.Data>() {
                @Override
                public void onRequestComplete(GlobalConstantWithoutLoginResult.Data data) {
                    if (listener != null) {
                        listener.onCommonCallback(consumerHotline);
                    }
                }
            });
        }
    }

    public void getDataVersion(final ICommonCallback<DataVersionResult.Data> listener) {

    }

    /**
     * Cache-or-fetch through the negative feedback request, cached in the static field.
     */
    public void getJobUninterestedFeedbackReasons(final ICommonCallback<List<PositionUninterestedFeedBackReasonBean>> listener) {

        if (mUninterestedFeedbackReasons != null) {
            if (listener != null) {
                listener.onCommonCallback(mUninterestedFeedbackReasons);
            }
        } else {
            updatePositionUninterestedFeedbackReason(new OnRequestCompleteListener<NegativeFeedbackReasonResult>() {
                @Override
                public void onRequestComplete(NegativeFeedbackReasonResult data) {
                    if (listener != null) {
                        listener.onCommonCallback(mUninterestedFeedbackReasons);
                    }
                }
            });
        }
    }

    /**
     * On a response with data, it stores the Chinese list and rebuilds unRequiredMajor from the
     * same data so the two stay in step. A response without data leaves both as they were. The
     * listener gets the data, or null.
     */
    public void updateCNEduLevel(final OnRequestCompleteListener<EduDataResult.EduData> listener) {
        new GlobalConstantModel().loadCNEduLevel(new RequestCallbackAdapter<EduDataResult>() {

            @Override
            public void onResponse(EduDataResult response) {
                // Runs the adapter's own response handling before this class updates its cache.
                super.onResponse(response);
                if (response != null && response.data != null) {
                    cnEduLevelList = response.data.edulevellist;
                    addUnMajorRequired(response.data);
                }
                // Called on every response, including one without data, so callers waiting on a
                // miss are always notified once the request returns.
                if (listener != null) {
                    listener.onRequestComplete(response != null ? response.data : null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // After the adapter's error handling, the caller is notified with null; the cached
                // list is unchanged.
                super.onErrorResponse(error);
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * English counterpart of updateCNEduLevel; it does not call addUnMajorRequired, so
     * unRequiredMajor depends only on the Chinese data.
     */
    public void updateENEduLevel(final OnRequestCompleteListener<EduDataResult.EduData> listener) {
        new GlobalConstantModel().loadENEduLevel(new RequestCallbackAdapter<EduDataResult>() {

            @Override
            public void onResponse(EduDataResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    enEduLevelList = response.data.edulevellist;
                }
                if (listener != null) {
                    listener.onRequestComplete(response != null ? response.data : null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * Clears first, so the list reflects only the latest data. Null or empty input leaves it
     * empty. For example, levels A with hasSpecial true and B with hasSpecial false give the list
     * [B].
     */
    public void addUnMajorRequired(EduDataResult.EduData edulevel) {
        unRequiredMajor.clear();
        if (edulevel != null && !ListUtils.isEmpty(edulevel.edulevellist)) {
            for (EduResultChild eduResultChild : edulevel.edulevellist) {
                if (!eduResultChild.hasSpecial) {
                    unRequiredMajor.add(eduResultChild);
                }
            }
        }
    }

    /**
     * Starts from "required" and turns false only when the code matches an entry whose hasSpecial
     * was false. With the list [B], majorRequired of B is false, of A is true, and of an empty
     * string is true.
     */
    public boolean majorRequired(String eduLevelCode) {
        boolean isRequired = true;
        // Before any Chinese education data has loaded, this check makes every level count as
        // needing a major.
        if (ListUtils.isEmpty(unRequiredMajor)) {
            return isRequired;
        }
        if (TextUtils.isEmpty(eduLevelCode)) {
            return isRequired;
        }
        for (EduResultChild eduResultChild : unRequiredMajor) {
            // Calls equals on each entry's code, so entries must carry non-null codes. The loop
            // stops at the first match.
            if (eduResultChild.code.equals(eduLevelCode)) {
                isRequired = false;
                break;
            }
        }
        return isRequired;
    }

    /**
     * Stores the whole response only when it has data, so an earlier jobStatus survives an empty
     * reply. The listener gets the response data, or null on error.
     */
    public void updateJobState(final OnRequestCompleteListener listener) {
        new GlobalConstantModel().loadApplyStatusList(new NetOperate.SimpleRequestCallBack<JobStatusV1Result>() {

            @Override
            public void onResponse(JobStatusV1Result response) {
                if (response != null && response.data != null) {
                    saveJobState(response);
                }
                if (listener != null) {
                    listener.onRequestComplete(response != null ? response.data : null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }


    /**
     * The one request behind most cache-or-fetch getters. Success with data replaces every global
     * constant field in one step; the listener then gets the data, or null on error or when there
     * is no data.
     */
    public void updateGlobalConstantWithoutLogin(final OnRequestCompleteListener listener) {
        new GlobalConstantModel().loadGlobalConstantWithoutLogin(GlobalConstantWithoutLoginParam.getDefault(), new NetOperate.SimpleRequestCallBack<GlobalConstantWithoutLoginResult>() {
            @Override
            public void onResponse(GlobalConstantWithoutLoginResult response) {
                if (response != null && response.data != null) {
                    saveGlobalConstant(response.data);
                }
                if (listener != null) {
                    listener.onRequestComplete(response != null ? response.data : null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * 更新搜索筛选条件
     */
    public void updateGlobalSearchConditionsForSearch(final OnRequestCompleteListener listener) {

        // Stores the conditions when present but always notifies with null. Getters must read
        // searchConditions after the callback.
        new GlobalConstantModel().GlobalSearchConditionsForSearch(new NetOperate.SimpleRequestCallBack<GlobalSearchConditionsWithLoginResult>() {
            @Override
            public void onResponse(GlobalSearchConditionsWithLoginResult response) {
                if (response != null && response.data != null) {
                    searchConditions = response.data;
                }
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * 特殊筛选项
     */
    public void updateSpecialSearchKeysConfigForSearch(final OnRequestCompleteListener listener) {

        new GlobalConstantModel().SpecialSearchKeysConfig(new NetOperate.SimpleRequestCallBack<SpecialSearchKeysConfigResult>() {
            @Override
            public void onResponse(SpecialSearchKeysConfigResult response) {
                // All three levels must be non-null before the list is replaced. An empty list
                // passes this check and is cached.
                if (response != null && response.data != null && response.data.specialSearchKeys != null) {
                    specialSearchKeys = response.data.specialSearchKeys;
                }
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * Each config is replaced only when present, so a response missing one keeps the earlier
     * value. saveGlobalConstant works differently and overwrites everything.
     */
    public void updateCommonConfig(final OnRequestCompleteListener listener) {
        new GlobalConstantModel().loadCommonConfig(new NetOperate.SimpleRequestCallBack<CommonConfigResult>() {
            @Override
            public void onResponse(CommonConfigResult response) {
                if (response != null && response.data != null) {
                    if (response.data.seekJobConfig != null) {
                        seekJobConfig = response.data.seekJobConfig;
                    }
                    if (response.data.modifyJobtitle != null) {
                        modifyJobtitle = response.data.modifyJobtitle;
                    }
                }
                if (listener != null) {
                    listener.onRequestComplete(response != null ? response.data : null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    private void getAbTestConfig(final OnRequestCompleteListener<ABTestResult.Data> listener) {
        // Logs the current stack trace so the log shows which caller started the A/B request.
        BaseLog.i("getAbTestConfig：" + Log.getStackTraceString(new Throwable()));
        new GlobalConstantModel().loadABTest(new NetOperate.SimpleRequestCallBack<ABTestResult>() {
            @Override
            public void onResponse(ABTestResult response) {

                BaseLog.i("getAbTestConfig：onResponse");
                if (response != null && response.data != null) {
                    // Stored in LPABTestUtils, where isStudentFirstPageTestAPlan and getABTestData
                    // read it later.
                    LPABTestUtils.saveABTestResult(response.data);
                }
                if (listener != null) {
                    listener.onRequestComplete(response != null ? response.data : null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                BaseLog.i("getAbTestConfig：onErrorResponse");
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * Overwrites directly; setting null makes the next getSeekJobConfig fetch again.
     */
    public void setSeekJobConfig(CommonConfigResult.BasicFunctionForm seekJobConfig) {
        this.seekJobConfig = seekJobConfig;
    }

    /**
     * Overwrites directly, including with null.
     */
    public void setModifyJobtitle(CommonConfigResult.BasicFunctionForm modifyJobtitle) {
        this.modifyJobtitle = modifyJobtitle;
    }

    /**
     * data must be non-null because it is dereferenced. Unlike updateCNEduLevel, it leaves
     * unRequiredMajor unchanged.
     */
    public void saveCNEduLevel(EduDataResult.EduData data) {
        this.cnEduLevelList = data.edulevellist;
    }

    public void setSpecialArea(List<String> specialArea) {
        this.specialArea = specialArea;
    }

    public List<String> getSpecialArea() {
        return specialArea;
    }

    /**
     * Stores whatever is passed, null included; null makes getJobState fetch again.
     */
    public void saveJobState(JobStatusV1Result response) {
        this.jobStatus = response;
    }

    /**
     * Cache-or-fetch through updateJobState; the listener gets the whole response object, not just
     * its data.
     */
    public void getJobState(final ICommonCallback<JobStatusV1Result> listener) {
        if (jobStatus != null) {
            if (listener != null) {
                listener.onCommonCallback(jobStatus);
            }
        } else {
            updateJobState(new OnRequestCompleteListener() {

                @Override
                public void onRequestComplete(Object data) {
                    if (listener != null) {
                        listener.onCommonCallback(jobStatus);
                    }
                }
            });
        }
    }

    /**
     * data must be non-null. Every field is assigned, so one missing from the response becomes
     * null and its getter will send a new request next time.
     */
    public void saveGlobalConstant(GlobalConstantWithoutLoginResult.Data data) {
        applyStatuses = data.applyStatuses;
        jobUninterestedReasons = data.jobUninterestedReasons;
        contactLimit = data.contactLimit;
        contactTime = data.contactTime;
        reportUser = data.reportUser;
        reportJob = data.reportJob;
        reportCompany = data.reportCompany;
        politicalStatus = data.politicalStatus;
        enPoliticalStatus = data.enPoliticalStatus;
        zhLanguages = data.zhLanguages;
        enLanguages = data.enLanguages;
        photoFrames = data.photoFrames;
        resHideReason = data.resHideReason;
        homePageConfig = data.homePageConfig;
        consumerHotline = data.consumerHotline;
    }

    public void saveLoginConstant(LoginConstantResult.Data loginConstantResult) {
        this.loginConstant = loginConstantResult;
    }

    public static MemoryCacheManager getInstance() {
        return instance;
    }


    /**
     * saveResumeConstant handles a null response itself, so it is called without a guard. The
     * listener gets the whole response, or null on error.
     */
    public void updateResConstant(final OnRequestCompleteListener<ResumeConstantResult> listener) {
        new GlobalConstantModel().loadResConstant(new RequestCallbackAdapter<ResumeConstantResult>() {

            @Override
            public void onResponse(ResumeConstantResult response) {
                super.onResponse(response);
                saveResumeConstant(response);

                if (listener != null) {
                    listener.onRequestComplete(response);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * Both values are replaced only when data exists, and then even with nulls, which makes their
     * getters fetch again.
     */
    public void saveResumeConstant(ResumeConstantResult response) {
        if (response != null && response.data != null) {
            saveJobWantDefaultIndustry(response.data.defaultJobWantIndustry);
            saveResumeAuditResultUrl(response.data.auditDetailLink);
        }
    }

    private void saveJobWantDefaultIndustry(IndustryNameCodeBean defaultJobWantIndustry) {
        this.defaultJobWantIndustry = defaultJobWantIndustry;
    }

    /**
     * The listener is called without a null check on both paths, so callers must pass one. A miss
     * sends the resume constant request, which also refreshes the audit URL.
     */
    @SuppressWarnings("unused")
    public void getJobWantDefaultIndustry(final ICommonCallback<IndustryNameCodeBean> listener) {
        if (defaultJobWantIndustry != null) {
            listener.onCommonCallback(defaultJobWantIndustry);
        } else {
            updateResConstant(new OnRequestCompleteListener<ResumeConstantResult>() {
                @Override
                public void onRequestComplete(ResumeConstantResult data) {
                    listener.onCommonCallback(defaultJobWantIndustry);
                }
            });
        }
    }

    private void saveResumeAuditResultUrl(String auditDetailLink) {
        resumeAuditResultUrl = auditDetailLink;
    }

    /**
     * Same flow as getJobWantDefaultIndustry and the same request. The listener must be non-null,
     * and it gets null if the request fails.
     */
    public void getResumeAuditResultUrl(final ICommonCallback<String> listener) {
        if (resumeAuditResultUrl != null) {
            listener.onCommonCallback(resumeAuditResultUrl);
        } else {
            updateResConstant(new OnRequestCompleteListener<ResumeConstantResult>() {
                @Override
                public void onRequestComplete(ResumeConstantResult data) {
                    listener.onCommonCallback(resumeAuditResultUrl);
                }
            });
        }

    }

    /**
     * 异步获取 不感兴趣原因
     */
    public void updatePositionUninterestedFeedbackReason(final OnRequestCompleteListener<NegativeFeedbackReasonResult> listener) {
        // Stores the reason list when data exists. The listener gets the whole response, not the
        // list, or null on error.
        new GlobalConstantModel().loadNegativeFeedbackReason(new NetOperate.SimpleRequestCallBack<NegativeFeedbackReasonResult>() {
            @Override
            public void onResponse(NegativeFeedbackReasonResult response) {
                if (response != null && response.data != null) {
                    mUninterestedFeedbackReasons = response.data.negativeFeedBackReason;
                }
                if (listener != null) {
                    listener.onRequestComplete(response);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }


    /**
     * Looks up flag as a key in the login constants' scene map, fetching those constants first if
     * needed. It returns null when they are missing or the key is absent. The listener must be
     * non-null.
     */
    public void loadMiniAppPath(final String flag, final ICommonCallback<MiniAppPathBean> listener) {
        loadLoginConstantResult(new OnCompleteListener() {
            @Override
            public void onComplete() {
                MiniAppPathBean miniAppPathBean = null;
                if (loginConstant != null && loginConstant.miniProgramScenes != null) {
                    miniAppPathBean = loginConstant.miniProgramScenes.get(flag);
                }
                listener.onCommonCallback(miniAppPathBean);
            }
        });
    }

    //*******************************************************************************
    // ---------------------------------- 登录 ---------------------------------
    //*******************************************************************************

    private void loadLoginConstantResult(OnCompleteListener listener) {
        // On a hit, the listener runs synchronously on the calling thread.
        if (loginConstant != null) {
            listener.onComplete();
        } else {
            updateLoginConstant(listener);
        }
    }

    /**
     * Stores data on response, but notifies from the adapter's onComplete rather than onResponse,
     * so loadMiniAppPath reads loginConstant after the response handler has had its chance to
     * store it.
     */
    private void updateLoginConstant(final OnCompleteListener listener) {
        new GlobalConstantModel().loadLoginConstant(LoginConstantParam.getDefault(), new RequestCallbackAdapter<LoginConstantResult>() {

            @Override
            public void onResponse(LoginConstantResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    saveLoginConstant(response.data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }


    /**
     * Raw uses in this class receive Object. The value passed is the response, its data, or null
     * depending on the update method, so most getters read their field instead of using it.
     */
    public interface OnRequestCompleteListener<T> {
        void onRequestComplete(T result);
    }
}
