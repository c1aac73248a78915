/*
 * Wraps gateway endpoints for job applying, job detail, search, resume views and related lookups,
 * with one method per call. Each method builds a new NetOperate on the model's context, sets the
 * endpoint with urlV1, attaches a request object with param where there is one, and hands over the
 * caller's callback together with the result class. The callback goes in either through
 * doRequestV1(callback, type) or through callBack(...) followed by a bare doRequestV1(). Options
 * such as cat, repeat, locker and checkResultField are chained per endpoint. This class declares
 * no fields, so its methods share no state of their own and need no calling order; only
 * toBatchApply adds logic of its own around the request.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.model.bean.DiscoveryLocateTabBean;
import com.calrero.apply.net.param.ApplyDelParam;
import com.calrero.apply.net.param.ApplyListParam;
import com.calrero.apply.net.param.BatchApplyParam;
import com.calrero.apply.net.param.CJobDetailParam;
import com.calrero.apply.net.param.ContactPhoneParam;
import com.calrero.apply.net.param.GetAppThemeConfigParam;
import com.calrero.apply.net.param.HotCityParam;
import com.calrero.apply.net.param.IndustryParam;
import com.calrero.apply.net.param.JobWantLabelWindowCheckParam;
import com.calrero.apply.net.param.JobWantLabelWindowCloseParam;
import com.calrero.apply.net.param.LiveAdCardsParam;
import com.calrero.apply.net.param.LogoutParam;
import com.calrero.apply.net.param.NewSearchParam;
import com.calrero.apply.net.param.PositionAvailableParam;
import com.calrero.apply.net.param.PositonListParam;
import com.calrero.apply.net.param.RegisterUserInfoParam;
import com.calrero.apply.net.param.ReportV1Param;
import com.calrero.apply.net.param.SaveHomeAddressParam;
import com.calrero.apply.net.param.SearchParam;
import com.calrero.apply.net.param.SearchSuggestParam;
import com.calrero.apply.net.param.ShortConnectionParam;
import com.calrero.apply.net.param.ShortUrlParam;
import com.calrero.apply.net.param.ShowWorkDutyGuideParam;
import com.calrero.apply.net.param.VerifyWorkStatusParam;
import com.calrero.apply.net.param.WhoSeeMeParamNew;
import com.calrero.apply.net.result.ApplyJobTitleTipsResult;
import com.calrero.apply.net.result.ApplyListResult;
import com.calrero.apply.net.result.ApplyPriorInfoResult;
import com.calrero.apply.net.result.BatchApplyResult;
import com.calrero.apply.net.result.CJobDetailQrCodeResult;
import com.calrero.apply.net.result.CJobDetailResult;
import com.calrero.apply.net.result.CollectAvailableApplyResult;
import com.calrero.apply.net.result.CompanySearchResult;
import com.calrero.apply.net.result.ContactRecruiterInfoVoResult;
import com.calrero.apply.net.result.CurrentCityResult;
import com.calrero.apply.net.result.GetAppThemeConfigResult;
import com.calrero.apply.net.result.GuessSearchResult;
import com.calrero.apply.net.result.HotCityResult;
import com.calrero.apply.net.result.IndustryChoiceResult;
import com.calrero.apply.net.result.IndustryResult;
import com.calrero.apply.net.result.JobWantLabelWindowCheckResult;
import com.calrero.apply.net.result.LiveAdCardsResult;
import com.calrero.apply.net.result.OnlineApplicationExitResult;
import com.calrero.apply.net.result.PositionAvailableResult;
import com.calrero.apply.net.result.PositionSearchResult;
import com.calrero.apply.net.result.RecommendQueryRealtimeResult;
import com.calrero.apply.net.result.RegisterUserInfoResult;
import com.calrero.apply.net.result.ResumeViewDistributionResult;
import com.calrero.apply.net.result.SearchCodeNameFromResult;
import com.calrero.apply.net.result.SearchSuggestResult;
import com.calrero.apply.net.result.ShortConnectionResult;
import com.calrero.apply.net.result.ShortUrlResult;
import com.calrero.apply.net.result.ShowWorkDutyGuideResult;
import com.calrero.apply.net.result.ValidateResult;
import com.calrero.apply.net.result.VerifyWorkStatus;
import com.calrero.apply.net.result.WantJobTitleResult;
import com.calrero.apply.net.result.WhoSeeMeResultNew;
import com.calrero.apply.net.result.WorkDutyResult;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.RecruiterInfoParam;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.net.result.MyResumeResult;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.base.utils.share.MiniAppQrCode;
import com.calrero.base.utils.share.MiniAppQrCodeParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * Builder calls appear in differing orders from method to method (param before or after urlV1,
 * callBack before or after urlV1), so a new method can follow whichever neighbour uses the same
 * endpoint options.
 */
public class ApplyModel extends BaseModel {

    /**
     * Lets callers create the model without a Context by falling back to the application-wide
     * context from BaseApplication, which then becomes the context every request below is built
     * on.
     */
    public ApplyModel() {
        this(BaseApplication.getGlobalContext());
    }

    /**
     * Every request in this class is built on the context passed here through super, and
     * toSearchAllIndustries also uses it as its lock key.
     */
    public ApplyModel(Context context) {
        super(context);
    }

    /**
     * The endpoint path is built inline from the gateway base plus a literal path rather than
     * taken from a named BaseUrlConstants entry, and no request object is attached.
     */
    public void loadApplyInfo(RequestCallbackAdapter<ApplyPriorInfoResult> callback) {
        new NetOperate(getContext()).urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cbusi.applyprior.get-info-for-jobdetail").doRequestV1(callback, ApplyPriorInfoResult.class);
    }

    /**
     * Submits the caller's SocialApplyParam to the job-apply gateway; the param is attached before
     * the URL is set, and the result is delivered as SocialApplyResult through the callback.
     */
    public void applySocialPosition(SocialApplyParam param, NetOperate.SimpleRequestCallBack<SocialApplyResult> callback) {
        new NetOperate(getContext()).param(param).urlV1(BaseUrlConstants.GATE_WAY_JOB_APPLY).doRequestV1(callback, SocialApplyResult.class);
    }

    /**
     * Takes no parameters: the request carries only the endpoint, and the answer arrives as
     * OnlineApplicationExitResult through a RequestCallbackAdapter.
     */
    public void checkOnlineApplicationExit(RequestCallbackAdapter<OnlineApplicationExitResult> callback) {
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_ONLINE_APPLICATION_LIST_EXIT).doRequestV1(callback, OnlineApplicationExitResult.class);
    }

    /**
     * Queries the work-experience check endpoint without a request object; toCheckWorkDutyV1 below
     * builds exactly the same request with the same result type.
     */
    public void toCheckWorkDuty(final NetOperate.SimpleRequestCallBack<WorkDutyResult> callback) {
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_CHECK_WORK_EXP_SEG).doRequestV1(callback, WorkDutyResult.class);
    }
    /**
     * 工作经历检查
     */

    public void toCheckWorkDutyV1(final NetOperate.SimpleRequestCallBack<WorkDutyResult> callback) {
        // Same endpoint, options and result type as toCheckWorkDuty, so the two methods are
        // interchangeable for callers.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_CHECK_WORK_EXP_SEG).doRequestV1(callback, WorkDutyResult.class);
    }
    /**
     * 用户的专业认证状态
     * @param callback
     */
    public void toCheckUserProfessional(final NetOperate.SimpleRequestCallBack<ValidateResult> callback){

        // No param or extra options are chained, so the request carries only the endpoint, and the
        // result is read as ValidateResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_CERTIFY_STATUS).doRequestV1(callback, ValidateResult.class);
    }
    private void sendTestLog(String message){

    }
    /**
     * The caller-supplied lockKey is passed to locker, so callers decide which object the ping
     * request is tied to; cat(true) is also set and the reply is read as a plain BaseResult.
     */
    public void toPing(NetOperate.SimpleRequestCallBack<BaseResult> callback, final Object lockKey) {
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_PING).cat(true).locker(lockKey).
                doRequestV1(callback, BaseResult.class);
    }

    /**
     * 完善信息
     */
    public void toSaveBaseInfo(RegisterUserInfoParam param, NetOperate.SimpleRequestCallBack<RegisterUserInfoResult> callback) {
        // One of the few requests here that sets repeat(false), together with cat(true), on a save
        // of the user's base information; keep both options if the endpoint or param type changes.
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_SAVE_BASE_INFO).param(param).cat(true).repeat(false).doRequestV1(callback, RegisterUserInfoResult.class);
    }

    /**
     * 热门城市
     */
    public void toHotCity(final HotCityParam param, RequestCallbackAdapter<HotCityResult> responseListener) {
        // Here the callback is attached with callBack before param is set, and the request is then
        // sent with the no-argument doRequestV1.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_URL_CITY).callBack(responseListener, HotCityResult.class).param(param).doRequestV1();
    }

    /**
     * 全部行业选择
     */
    public void toSearchAllIndustries(final IndustryParam param, final NetOperate.SimpleRequestCallBack<IndustryChoiceResult> callback) {
        // Unlike the methods that take a lock key from the caller, this one passes the model's own
        // context to locker, so the lock is tied to whatever context the model was built with.
        new NetOperate<IndustryChoiceResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_APP_SEARCH_ALL_INDUSTRIES).param(param).cat(true).locker(getContext())
                .callBack(callback, IndustryChoiceResult.class).doRequestV1();
    }

    /**
     * 一键投递
     */
    public void toBatchApply(final BatchApplyParam param, final NetOperate.SimpleRequestCallBack<BatchApplyResult> adapter) {
        // The timestamp is captured once before the request so that the log line written before
        // sending and the one written after a successful reply carry the same "tag" plus time
        // prefix and can be matched.
        final long time = System.currentTimeMillis();
        // The null check keeps the log message from dereferencing a missing param; a null param
        // still goes on to be attached to the request unchanged.
        sendTestLog("tag" + time + "before request：" + (param == null ? "param == null" : param.getString()));
        // The operate object is kept in a final local, rather than chained anonymously, because
        // the response callback reads its request data after the reply arrives.
        final NetOperate batchApplyOperate = new NetOperate(getContext());
        // The caller's callback is not handed to NetOperate directly; it is wrapped in an
        // anonymous RequestCallbackAdapter so the model can act on the response before and after
        // forwarding it.
        batchApplyOperate.urlV1(BaseUrlConstants.GATE_WAY_BATCH_APPLY).param(param).cat(true).callBack(new RequestCallbackAdapter<BatchApplyResult>() {
            @Override
            public void onResponse(BatchApplyResult response) {
                // The adapter's own handling runs first, then the caller is notified, then the
                // success log is written, so the caller sees the response before that logging
                // step.
                super.onResponse(response);
                // The caller's callback may be null; in that case the request still runs and only
                // the wrapper's own handling happens.
                if (adapter != null) {
                    adapter.onResponse(response);
                }
                // The after-request log is written only when a response exists and its flag is 0;
                // any other flag value, or a null response, is passed to the caller without that
                // log.
                if (response != null && response.flag == 0) {
                    sendTestLog("tag" + time + "after_request" + batchApplyOperate.getRequestData());
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // Errors follow the same pattern as responses: the wrapper handles them first,
                // then forwards them to a non-null caller callback, and no log line is written on
                // failure.
                super.onErrorResponse(error);
                if (adapter != null) {
                    adapter.onErrorResponse(error);
                }
            }
        }, BatchApplyResult.class).doRequestV1();
    }

    /**
     * Like loadApplyInfo, the path is appended inline to the gateway base; the reply is parsed as
     * MyResumeResult from the base module.
     */
    public void toMyResume(final NetOperate.SimpleRequestCallBack<MyResumeResult> callback) {
        new NetOperate(getContext()).callBack(callback, MyResumeResult.class).urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-resume-ids").doRequestV1();
    }

    public void toUserShowTopBanner(final NetOperate.SimpleRequestCallBack<ApplyJobTitleTipsResult> callback) {
        // Sets cat(true) and passes no request object; the reply is read as
        // ApplyJobTitleTipsResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_USER_SHOW_TOP_BANNER).cat(true).doRequestV1(callback, ApplyJobTitleTipsResult.class);
    }

    /*获取jobActionList*/
    public void toUserApplyPages(final ApplyListParam param, final NetOperate.SimpleRequestCallBack<ApplyListResult> callback) {
        // Fetches one page of the user's applications, with paging and filter values coming from
        // ApplyListParam; cat(true) is set before the callback is attached.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_USER_APPLY_PAGES).cat(true).callBack(callback, ApplyListResult.class).param(param).doRequestV1();
    }

    public void toApplyLogDelete(final ApplyDelParam param, final NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // Sends the delete request with the given ApplyDelParam and reports only a plain
        // BaseResult, so callers must check that result themselves rather than expect returned
        // data.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_APPLY_LOG_DELETE).param(param).doRequestV1(callback, BaseResult.class);
    }

    /**
     * Shares its endpoint, param type and result type with toSelvoliaCJobDetail.
     */
    public void toCJobDetail(final CJobDetailParam param, final NetOperate.SimpleRequestCallBack<CJobDetailResult> adapter) {
        // repeat(false) and cat(true) are set here, as in toSelvoliaCJobDetail.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_JOB_DETAIL).param(param).repeat(false).cat(true).doRequestV1(adapter, CJobDetailResult.class);
    }

    public void toContactPhone(final ContactPhoneParam param, final NetOperate.SimpleRequestCallBack<ContactRecruiterInfoVoResult> adapter) {
        // The diamond form of NetOperate is used here, and the callback is attached with callBack
        // before the no-argument doRequestV1.
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.GATE_CONTACT_PHONE_LIST).param(param).callBack(adapter, ContactRecruiterInfoVoResult.class).doRequestV1();
    }

    public void toCollectAvailableApply(final NetOperate.SimpleRequestCallBack<CollectAvailableApplyResult> callback) {
        // Takes no param and sets cat(true); the type argument on NetOperate matches the result
        // class passed to callBack.
        new NetOperate<CollectAvailableApplyResult>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_USER_AVAILABLE_APPLY_COUNT).cat(true).callBack(
                callback, CollectAvailableApplyResult.class).doRequestV1();
    }

    /*JobDetaile*/
    public void toSelvoliaCJobDetail(final CJobDetailParam param, final NetOperate.SimpleRequestCallBack<CJobDetailResult> adapter) {
        // Builds exactly the same request as toCJobDetail, including repeat(false) and cat(true),
        // so a change to one usually needs to be made to the other as well.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_JOB_DETAIL).param(param).repeat(false).cat(true).doRequestV1(adapter, CJobDetailResult.class);
    }

    public void toCJobDetailByVrCode(final CJobDetailParam param, final NetOperate.SimpleRequestCallBack<CJobDetailQrCodeResult> adapter) {
        // Uses the QR-code variant of the job-detail endpoint with the same CJobDetailParam and
        // the same repeat(false) and cat(true) options, but reads the reply as
        // CJobDetailQrCodeResult.
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_JOB_DETAIL_QRCODE).param(param).repeat(false).cat(true).doRequestV1(adapter, CJobDetailQrCodeResult.class);
    }

    public void toJobWantLabelWindowCheck(JobWantLabelWindowCheckParam param, NetOperate.SimpleRequestCallBack<JobWantLabelWindowCheckResult> callback) {
        // Shares its param and result types with toJobWantLabelWindowCheckV2; only the endpoint
        // constant differs between the two.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_JOB_WANT_LABEL_WINDOW_CHECK).param(param).doRequestV1(callback, JobWantLabelWindowCheckResult.class);
    }

    public void toJobWantLabelWindowCheckV2(JobWantLabelWindowCheckParam param, NetOperate.SimpleRequestCallBack<JobWantLabelWindowCheckResult> callback) {
        // The V2 endpoint is called with the same JobWantLabelWindowCheckParam and result class as
        // the version above, so callers can switch between them without changing their callback.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_JOB_WANT_LABEL_WINDOW_CHECK_V2).param(param).doRequestV1(callback, JobWantLabelWindowCheckResult.class);
    }

    public void toWantJobTitle(NetOperate.SimpleRequestCallBack<WantJobTitleResult> callback) {
        // Takes no request object, so the server decides which titles to return; the reply is read
        // as WantJobTitleResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_WANT_JOBTITLE).doRequestV1(callback, WantJobTitleResult.class);
    }

    public void recommendQueryRealtime(NetOperate.SimpleRequestCallBack<RecommendQueryRealtimeResult> callback) {
        // No param is attached; the callback is registered through callBack and the request is
        // sent with the no-argument doRequestV1.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_APP_RECOMMEND_QUERY_REALTIME).
                callBack(callback, RecommendQueryRealtimeResult.class).doRequestV1();
    }

    public void toGuessSearch(NetOperate.SimpleRequestCallBack<GuessSearchResult> callback) {
        // Built the same way as recommendQueryRealtime, differing only in endpoint and result
        // type.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_APP_GUESS_WANT_SEARCH).
                callBack(callback, GuessSearchResult.class).doRequestV1();
    }

    public void toLiveAdCards(LiveAdCardsParam param, NetOperate.SimpleRequestCallBack<LiveAdCardsResult> callback) {
        // The LiveAdCardsParam is sent as-is and the reply is read as LiveAdCardsResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_LIVE_GET_AD_CARDS).param(param).doRequestV1(callback, LiveAdCardsResult.class);
    }

    public void toWindowCheck(WindowCheckParam param) {
        // A null callback is passed, so nothing from the reply reaches the caller; the request is
        // made only for its effect on the server.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_WINDOW_CALL).param(param).doRequestV1(null, BaseResult.class);
    }
    /**
     *  埋点上报
     */
    public void toReportV1(ReportV1Param param,NetOperate.SimpleRequestCallBack<BaseResult> callback){
        // The only method in this class that sets checkResultField(true); it also sets cat(true)
        // before attaching the report param.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_REPOERT_APP_SUBMIT).checkResultField(true).cat(true).param(param).doRequestV1(callback, BaseResult.class);
    }

    /**
     * app 推荐词联想to搜索
     */
    public void toSearchSuggest(SearchSuggestParam param, NetOperate.SimpleRequestCallBack<SearchSuggestResult> callback) {
        // Attaches the keyword param before the callback, which receives the suggestions as
        // SearchSuggestResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_APP_SEARCH_SUGGEST_BY_KEYWORD).param(param)
                .callBack(callback, SearchSuggestResult.class).doRequestV1();
    }

    /**
     *新的职业选择
     */
    public void toNewPositionSearch(NewSearchParam param, NetOperate.SimpleRequestCallBack<PositionSearchResult> callback) {
        // Sends a NewSearchParam to the main-job search endpoint and reads the reply as
        // PositionSearchResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_APP_SEARCH_MAIN_JOB).param(param)
                .callBack(callback, PositionSearchResult.class).doRequestV1();
    }

    /**
     * 公司联想搜索
     */
    public void toCompanySearch(SearchParam param, NetOperate.SimpleRequestCallBack<CompanySearchResult> callback) {
        // Uses the plain SearchParam rather than NewSearchParam, and the reply is read as
        // CompanySearchResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_SEARCH_COMP_BY_MAIN).param(param)
                .callBack(callback, CompanySearchResult.class).doRequestV1();
    }

    public void toCurrentCity(final NetOperate.SimpleRequestCallBack<CurrentCityResult> callback) {
        // No param is attached, so the request carries only the endpoint; the reply is read as
        // CurrentCityResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_CURRENT_CITY)
                .callBack(callback, CurrentCityResult.class).doRequestV1();
    }
    public void toSearchCodeNameFrom(final String url,final NetOperate.SimpleRequestCallBack<SearchCodeNameFromResult> callback){
        // The endpoint comes entirely from the caller's url argument, so it must already be a full
        // address accepted by urlV1.
        new NetOperate<>(getContext()).urlV1(url).callBack(callback, SearchCodeNameFromResult.class).doRequestV1();
    }

    public void toWhoSeeMe(WhoSeeMeParamNew wsmpn, NetOperate.SimpleRequestCallBack<WhoSeeMeResultNew> callback, final Object lockKey){
        // Combines cat(true), the caller's WhoSeeMeParamNew and a caller-supplied lock key before
        // attaching the callback.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_WHOSEEME_PATH_NEW).cat(true).param(wsmpn).locker(lockKey).callBack(callback, WhoSeeMeResultNew.class).doRequestV1();
    }

    public void toResumeViewDistribution(NetOperate.SimpleRequestCallBack<ResumeViewDistributionResult> callback){
        // Takes no param; the callback is attached before the request is sent and receives
        // ResumeViewDistributionResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_RESUME_VIEW_DISTRIBUTION).
                callBack(callback, ResumeViewDistributionResult.class).doRequestV1();
    }
    /**
     * 可申请职位批量查询
     */
    public void toPositionAvailable(PositionAvailableParam param, Object lockKey, NetOperate.SimpleRequestCallBack<PositionAvailableResult> callback, final String url) {
        // Overload where both the endpoint and the lock key come from the caller; the other
        // toPositionAvailable overload fixes the endpoint and sends with doRequestV1(false).
        new NetOperate<>(getContext()).callBack(callback, PositionAvailableResult.class).urlV1(url).locker(lockKey).param(param).doRequestV1();
    }

    public void toIM209HTTPGateWay(final String url, NetOperate.SimpleRequestCallBack<BaseResult> callback, HttpClientParam param) {
        // Uses doRequestFromParamV1, which takes a prebuilt HttpClientParam in place of the
        // param(...) step, with the endpoint supplied by the caller.
        new NetOperate(getContext()).urlV1(url).doRequestFromParamV1(callback, BaseResult.class, param);
    }

    public void toShortUrl(ShortUrlParam param, NetOperate.SimpleRequestCallBack<ShortUrlResult> callback) {
        // Attaches the ShortUrlParam and reads the reply as ShortUrlResult; toShortUrlGateway
        // builds exactly the same request.
        new NetOperate(getContext()).param(param).urlV1(BaseUrlConstants.GATE_WAY_SHORT_TO_LONG).doRequestV1(callback, ShortUrlResult.class);
    }

    public void toShortUrlGateway(ShortUrlParam param, NetOperate.SimpleRequestCallBack<ShortUrlResult> callback) {
        // Same endpoint, param and result type as toShortUrl.
        new NetOperate(getContext()).param(param).urlV1(BaseUrlConstants.GATE_WAY_SHORT_TO_LONG).doRequestV1(callback, ShortUrlResult.class);
    }


    public void toShortUrlForNetGateway(final String url, NetOperate.SimpleRequestCallBack<BaseResult> callback, HttpClientParam param) {
        // Same request shape as toIM209HTTPGateWay: the caller supplies the url and a prebuilt
        // HttpClientParam, and the reply is read as a BaseResult.
        new NetOperate(getContext()).urlV1(url).doRequestFromParamV1(callback, BaseResult.class, param);
    }

    public void toPositionList(PositonListParam param, NetOperate.SimpleRequestCallBack<IndustryResult> callback, final Object mLocker){
        // Sets cat(true) and the caller's lock key, then attaches the callback and the
        // PositonListParam; the reply is read as IndustryResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_POSITON_GUIDE_CARD).cat(true).locker(mLocker).
                callBack(callback,IndustryResult.class).param(param).doRequestV1();
    }

    public void toLogout(LogoutParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback){
        // Sends the LogoutParam and reports a plain BaseResult; no local state is changed here.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_AUTH_LOGOUT).param(param).doRequestV1(callback,BaseResult.class);
    }

    public void toMiniAppQrCode(MiniAppQrCodeParam param, NetOperate.SimpleRequestCallBack<MiniAppQrCode> callback) {
        // The reply is parsed straight into MiniAppQrCode from the share utilities rather than
        // into a result class from this module.
        new NetOperate(getContext()).param(param).urlV1(BaseUrlConstants.GATE_WAY_GET_MINI_APP_QR_CODE).callBack(callback,MiniAppQrCode.class).doRequestV1();
    }

    public void toJobWantLabelWindowClose(JobWantLabelWindowCloseParam param,NetOperate.SimpleRequestCallBack<BaseResult> callback){
        // Reads the reply as a plain BaseResult, attached through callBack before the no-argument
        // doRequestV1.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_JOB_WANT_LABEL_WINDOW_CLOSE).param(param).callBack(callback,BaseResult.class).doRequestV1();
    }

    public void toRecruiterInfo(RecruiterInfoParam param,NetOperate.SimpleRequestCallBack<BaseResult> callback){
        // Uses RecruiterInfoParam from the base module and reports only a BaseResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_VIEW_SLOGAN).param(param).doRequestV1(callback,BaseResult.class);
    }

    public void toPositionAvailable(PositionAvailableParam param, NetOperate.SimpleRequestCallBack<PositionAvailableResult> callback, final Object lockerKey) {
        // Fixed-endpoint overload that sends with doRequestV1(false), unlike every other
        // no-callback-argument send in this class, after setting the caller's lock key.
        new NetOperate<>(getContext()).callBack(callback, PositionAvailableResult.class).urlV1(BaseUrlConstants.GATE_WAY_MAY_INTERESTED_JOB).locker(lockerKey).param(param).doRequestV1(false);
    }

    public void toShortConnection(ShortConnectionParam param,NetOperate.SimpleRequestCallBack<ShortConnectionResult> callback) {
        // Sends the ShortConnectionParam to the URL-generation endpoint and reads the reply as
        // ShortConnectionResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_GENERATE_URL).param(param).doRequestV1(callback,ShortConnectionResult.class);
    }

    public void toHomeAddress(SaveHomeAddressParam param, RequestCallbackAdapter<BaseResult> responseListener){
        // Saves the address from SaveHomeAddressParam; the callback is typed as a
        // RequestCallbackAdapter of BaseResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.SAVE_NEARBY_ADDRESS).callBack(responseListener,BaseResult.class).param(param).doRequestV1();
    }
    /**
     *  工作经历指导弹窗
     */
    public void toShowWorkDutyGuide( ShowWorkDutyGuideParam param,RequestCallbackAdapter<ShowWorkDutyGuideResult> responseListener){
        // Attaches the callback before the ShowWorkDutyGuideParam, and the reply is read as
        // ShowWorkDutyGuideResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_SHOW_WORK_DUTY_GUIDE).callBack(responseListener,ShowWorkDutyGuideResult.class).param(param).doRequestV1();
    }
    /**
     * 获取工作状态
     * @param param
     * @param responseListener
     */
    public void toVerifyWorkStatus( VerifyWorkStatusParam param,RequestCallbackAdapter<VerifyWorkStatus> responseListener){
        // Sends the VerifyWorkStatusParam and reads the reply as VerifyWorkStatus.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.CHECK_WORK_STATUS).callBack(responseListener,VerifyWorkStatus.class).param(param).doRequestV1();
    }
    /**
     * 获取主题配置
     * @param param
     * @param responseListener
     */
    public void getThemeConfig(GetAppThemeConfigParam param,RequestCallbackAdapter<GetAppThemeConfigResult> responseListener){
        // Sends the GetAppThemeConfigParam and reads the reply as GetAppThemeConfigResult.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.APP_THEME).callBack(responseListener,GetAppThemeConfigResult.class).param(param).doRequestV1();
    }
    /**
     * 搜索下的地址列表
     * @param responseListener callback
     */
    public void getDiscoveryLocateTab(RequestCallbackAdapter<DiscoveryLocateTabBean> responseListener){
        // Takes no param, and the reply is parsed into DiscoveryLocateTabBean, a model bean rather
        // than a net result class.
        new NetOperate(getContext()).urlV1(BaseUrlConstants.GATE_WAY_APP_DISCOVER_LOCATE_TAB).callBack(responseListener,DiscoveryLocateTabBean.class).doRequestV1();
    }
}
