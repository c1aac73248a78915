/*
 * Turns link strings from web pages, notifications and other screens into app navigation or
 * actions. jumpTo decodes the link once, takes its last path segment as the action and a
 * twice-decoded "params" JSON string, then dispatches by scheme: http and https go to the common
 * web view, the lptd scheme with host lp goes through a long chain of named routes, and any other
 * lptd link is read as a short old-style code. Each route's helper reads its JSON through lenient
 * getters that fall back to sentinel values, and many resume routes wait for the default resume id
 * to load before opening a screen. Actions that change the current web page go through the static
 * mIWebView, which setWebViewConfig must set first.
 */
package com.calrero.apply.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.activity.ApplyListActivityV427;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.activity.MyAccountActivity;
import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.activity.TongDaoSecretaryActivity;
import com.calrero.apply.auth.WeChatAuthUtil;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.inter.view.IWebView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.SearchResultBuilder;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.model.bean.PayBean;
import com.calrero.apply.net.param.ShortUrlParam;
import com.calrero.apply.net.result.ShortUrlResult;
import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.apply.util.Constant;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.PayUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.FileSelectCheckActivity;
import com.calrero.base.activity.QrScanActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.ExtraInviteApply;
import com.calrero.base.bean.FileSelectCheckParam;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.HunterEvaluationPageParam;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.bean.VideoInterviewCheckBean;
import com.calrero.base.bean.VideoInterviewPreparePageParamBean;
import com.calrero.base.bean.WorkStatusBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.FreshH5CookieEvent;
import com.calrero.base.event.HunterEvaluationEvent;
import com.calrero.base.event.QuickNoticeEvent;
import com.calrero.base.event.SendResEvent;
import com.calrero.base.event.SendTelNumEvent;
import com.calrero.base.event.SendWeChatEvent;
import com.calrero.base.fragment.builder.NewPositionFragmentBuilder;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.model.OperationModel;
import com.calrero.base.mvp.model.ResumeInfoModel;
import com.calrero.base.net.param.OperationReceiptParam;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.provider.manager.LiveProviderManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.DiaUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.PickAvatarPopupWindow;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.share.ShareEvaluating;
import com.calrero.base.utils.share.ShareEvaluatingWxMiniApp;
import com.calrero.base.utils.share.ShareFactory;
import com.calrero.base.utils.share.ShareResumeWXFriends;
import com.calrero.base.utils.share.ShareSendResumeMail;
import com.calrero.base.utils.share.ShareWebTalentsWxFriends;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.role.RoleApplication;
import com.calrero.role.utils.RoleUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.sdk.passport.PassportCallBackAdapter;
import com.calrero.td.base.sdk.passport.PassportManager;
import com.calrero.widget.toast.LPToast;
import com.bradazo.OnPhotoPickListener;
import com.ellaria.analytics.LPAutoTLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * router manager
 */

public class RouterManager {

    /**
     * One slot shared by every static call in this class. The web-page routes (title, buttons,
     * share JSON, banner, closing, chat and apply inside position detail) forward to it and do
     * nothing in their branches while it is null.
     */
    private static IWebView mIWebView;

    /**
     * 注入webview接口到Router处理
     * @param webView 浏览器对象
     */
    public static void setWebViewConfig(IWebView webView) {
        // The last caller wins: a second web view that registers here receives all later web-page
        // actions in place of the first.
        mIWebView = webView;
    }

    /**
     * 检测是否是router链接
     * @param str 参数
     * @param context 上下文
     * @return true 是 false 否
     */
    public static boolean jumpTo(String str,Activity context){
        // Returns true when the link was consumed as a route. That includes the case where a
        // handler throws after dispatch has started. Returns false for empty input, a decoding or
        // parse failure, an unknown route or code, and routes rejected before opening, such as
        // resume_baseinfo without the matching resume.
        ApplyLogUtils.i("router source data：" + str);
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // While the interview screen is running, every link is taken but not routed. The app is
        // only moved to the front if it is in the background, and true tells the caller the link
        // was handled.
        if (IMProviderManager.getInstance().isInterviewActivityRunning()) {
            if (!RoleApplication.getInstance().isAppOnForeground()) {
                RoleUtils.moveAppToFront(context);
            }
            ApplyLogUtils.i("isInterviewRunning return");
            return true;
        }

        // All of these are assigned inside the first try block. Any exception there returns false
        // before they are read, which is why the dispatch block below can use them without further
        // checks.
        Context tContext;
        String params = "";
        Uri uri;
        String action;
        String pUrl;
        // 解析链接阶段出错时视为非router链接
        try {
            LPAutoTLog.getInstance().handMscid(str);

            tContext = ApplyApplication.getAppContext();

            // The whole link is URL-decoded once before parsing. So action (the last path segment)
            // and pUrl come from the decoded form, while the prefix tests further down compare
            // against the raw, undecoded str.
            uri = Uri.parse(URLDecoder.decode(str, "utf-8"));
            action = uri.getLastPathSegment();

            pUrl = uri.toString();
            // params is everything after the first "params=", decoded a second time. For a decoded
            // link "x?params=abc", indexOf gives 2, plus the 7 characters of "params=" gives 9, so
            // params is "abc". Any later query fields stay inside params. Without the marker,
            // params stays "", and most helpers then fail to build a JSONObject and fall back to
            // their defaults.
            if (!TextUtils.isEmpty(pUrl) && pUrl.contains("params=")) {
                params = pUrl.substring(pUrl.indexOf("params=") + 7);
                params = URLDecoder.decode(params, "utf-8");
            }
            ApplyLogUtils.i("params：" + params);

            // Runs for every link before dispatch and only posts an event. A refresh link
            // therefore still continues into the scheme checks below.
            baseParse(str);

            // When the AB-test result enables live, the live provider sees the raw string first.
            // If it opens a live screen, the link is consumed before any scheme dispatch.
            if (LPABTestUtils.getABTestResult() != null
                    && LPABTestUtils.getABTestResult().isLiveSwitch()) {
                if (LiveProviderManager.getInstance().openLiveActivityFromUrl(context, str)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // The order of these tests matters. isOldScheme accepts any string starting with lptd,
            // which covers every link isNewScheme accepts, so the new scheme must be tested first.
            // http and https links open the common web view with the raw string.
            if (isHttpScheme(uri)) {
                CommonWebViewActivity.startActivity(context, str);
                return true;
            } else if (isNewScheme(uri)) {
                // Routes in this branch match in one of two ways: by action (the decoded last
                // segment, exact match) or by raw str prefix. Prefix tests also accept longer
                // segments that begin with the same characters, and the first matching branch
                // wins, so the order of the chain decides overlaps. Because prefixes are compared
                // on the undecoded string, a percent-encoded path can only reach the action-based
                // branches.
                if ("wx_mini".equals(action)) {
                    WXARouteManager.getInstance(tContext).toWXPage(params);
                    return true;
                } else if ("settingMoreBtn".equals(action)) {
                    // 设置按钮
                    if (mIWebView != null) {
                        // The setting-button, back-button, title and banner routes each convert
                        // params through H5ARouteManager and hand the result to the registered web
                        // view.
                        mIWebView.setRightButtonVisibility(H5ARouteManager.getInstance(tContext).toSettingBtn(params));
                    }
                    return true;
                } else if ("settingBackBtn".equals(action)) {
                    if (mIWebView != null) {
                        mIWebView.onSettingBackBtnShow(H5ARouteManager.getInstance(tContext).toSettingBtn(params));
                    }
                    return true;
                } else if ("shareJson".equals(action)) {
                    if (mIWebView != null) {
                        mIWebView.setShareJson(params);
                    }
                    return true;
                } else if ("webviewTitle".equals(action)) {
                    if (mIWebView != null) {
                        mIWebView.setWebViewTitle(H5ARouteManager.getInstance(tContext).setWebViewTitle(params));
                    }
                    return true;
                } else if ("hiddenBanner".equals(action)) {
                    if (mIWebView != null) {
                        mIWebView.onHiddenBanner(H5ARouteManager.getInstance(tContext).setWebViewBar(params));
                    }
                    return true;
                } else if ("closeWindowForWebPage".equals(action)) {
                    if (mIWebView != null) {
                        mIWebView.finishActivity();
                    }
                    return true;
                } else if ("intent_polymeric".equals(action)) {//求职意向
                    // The same helper is reached by the careerIntentionV2 prefix further down, so
                    // both routes open the same screen.
                    startCareerIntentionActivity(params);
                    return true;
                } else if ("wx_friends_share".equals(action)) {
                    ShareWebTalentsWxFriends wxFriends = new ShareWebTalentsWxFriends(context);
                    // params is cut again from pUrl here, without the second decode, so the share
                    // receives the text exactly as it stands after the first decode of the whole
                    // link. When pUrl has no "params=", nothing is shared but the link still
                    // counts as handled.
                    if (!TextUtils.isEmpty(pUrl) && pUrl.contains("params=")) {
                        params = pUrl.substring(pUrl.indexOf("params=") + 7);//分享到web人才
                        wxFriends.startShare(params);
                    }
                    return true;
                } else if ("otherHomePage".equals(action)) {//查看人/猎头界面
                    jumpOtherHomepage(context, params);
                    return true;
                } else if ("chatPage".equals(action)) {//跳转聊天界面
                    jumpToChatActivity(context, params);
                    return true;
                } else if ("creditPage".equals(action)) {//到信用分页面
                    SchemeUtils.startWebViewActivity(BaseUrlConstants.HOME_CREDIT);
                    return true;
                } else if ("tabHome".equals(action)) {//tab home
                    // tContext is the application context, not the calling activity;
                    // jumpTabHomeActivity therefore starts its screen with NEW_TASK.
                    jumpTabHomeActivity(tContext, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/homeResume")) {//首页简历界面
                    jumpHomeResumeActivity(context, params);
                    return true;
                } else if ("applyList".equals(action)) {//申请记录
                    jumpApplyList(context);
                    return true;
                } else if (str.startsWith("lptd://lp/p/privacySetting")) {//简历隐私界面
                    jumpPrivacySetting(context, params);
                    return true;
                } else if ("settingPage".equals(action)) {//设置
                    jumpSettingPage(context);
                    return true;
                } else if ("myAccount".equals(action)) { //账户管理
                    jumpMyAccount(context);
                    return true;
                } else if ("jobDetail".equals(action)) {//JD详情界面
                    jumpJobDetail(context, params);
                    return true;
                } else if ("companyDetail".equals(action)) {//公司信息界面
                    jumpCompanyDetail(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/logout")) {    //退出登录
                    logout(context);
                    return true;
                } else if ("search".equals(action)) { //搜索职位或公司并直接进入搜索结果页面
                    jumpSearchResult(context, params);
                    return true;
                } else if ("feedback".equals(action)) { //反馈跳转
                    jumpFeedback(params);
                    return true;
                } else if ("share_job_review".equals(action)) {
                    // A Gson failure here throws to the outer catch, which still reports the link
                    // as handled. The share sheet only appears when context is a FragmentActivity.
                    ShareEvaluating shareEvaluating = new Gson().fromJson(params, ShareEvaluating.class);
                    ShareEvaluatingWxMiniApp shareJobReviewWxMiniApp = new ShareEvaluatingWxMiniApp(context);
                    shareJobReviewWxMiniApp.setData(shareEvaluating);
                    if (context instanceof FragmentActivity) {
                        ShareFactory.newInstance()
                                .addShareMethod(shareJobReviewWxMiniApp)
                                .setSaveScene("H5页面的分享")
                                .share(((FragmentActivity) context).getSupportFragmentManager());
                    }
                    return true;
                } else if ("backNative".equals(action)) {//h5返回到原生
                    // The activity is only finished when the caller is the common web view. From
                    // any other screen the route does nothing but still returns true.
                    if (context instanceof CommonWebViewActivity) {
                        context.finish();
                        IntentUtil.finishActivityAnim(context);
                    }
                    return true;
                } else if ("openScanCode".equals(action)) { // 打开扫码
                    // The scanner is started before the web view is finished, so the scanner takes
                    // the web view's place on the back stack.
                    QrScanActivity.startQrScanActivity(context);
                    if (context instanceof CommonWebViewActivity) {
                        context.finish();
                        IntentUtil.finishActivityAnim(context);
                    }
                    return true;
                } else if ("switchHiring".equals(action)) { //切换到招聘版
                    RoleSwitchUtils.switchToRecruit();
                    return true;
                } else if ("goBack".equals(action)) { //返回到上一页H5
                    if (context instanceof CommonWebViewActivity) {
                        ((CommonWebViewActivity) context).goBack();
                    }
                    return true;
                } else if ("public_resume".equals(action)) {
                    ResumeARouteManager.getInstance(context).openResume();
                    return true;
                } else if ("improve_resume".equals(action)) { //完善简历
                    ResumeARouteManager.getInstance(context).improveResume();
                    return true;
                } else if ("resume_baseinfo".equals(action)) {
                    JSONObject jsonObject = new JSONObject(params);
                    // optInt gives 0 for absent keys, so a missing languageType is treated as 0.
                    // Values 0, 1 and 2 each require a different stored resume id: default, social
                    // English and social Chinese. An empty id returns false, and any other value
                    // goes straight through. A params string that is not JSON throws here, and the
                    // outer catch returns true.
                    int languageType = jsonObject.optInt("languageType");
                    int humps2layer = jsonObject.optInt("operation");
                    //简历不可用时，拦截跳转
                    if (languageType == 0 && TextUtils.isEmpty(ResumeInfoManager.getInstance().getDefaultResumeId())) {
                        return false;
                    } else if (languageType == 1 && TextUtils.isEmpty(ResumeInfoManager.getInstance().getSocialEnglishResumeId())) {
                        return false;
                    } else if (languageType == 2 && TextUtils.isEmpty(ResumeInfoManager.getInstance().getSocialChineseResumeId())) {
                        return false;
                    }
                    //跳转个人基本信息
                    SchemeUtils.startResumPersonalInformation(languageType, humps2layer, true);
                    return true;
                } else if ("whoSeeMe".equals(action)) {
                    SchemeUtils.startWhoSeeMeActivity();
                    return true;
                } else if ("skillTag".equals(action)) {
                    SchemeUtils.startSkillTagActivity();
                    return true;
                } else if ("tel".equals(action)) {
                    try {
                        // This inner try keeps a missing "tel" key or bad JSON inside this branch.
                        // The number is only dialled from a FragmentActivity, and the route
                        // returns true either way.
                        JSONObject jsonObject = new JSONObject(params);
                        String phoneNumber = jsonObject.getString("tel");
                        if (context instanceof FragmentActivity) {
                            BaseUtils.dialNumber(((FragmentActivity) context), phoneNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if ("openMarket".equals(action)) {
                    BaseUtils.toMarket();
                    return true;
                } else if (str.startsWith("lptd://lp/p/recCompany")) { //推荐公司页面
                    startRecommendCompanyActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/recHunter")) {//推荐猎头页面
                    startRecommendHunterActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/resPreview")) {//简历预览页面
                    startPreviewResumeActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/inviteApply")) {//邀请投递页面
                    startInviteApplyActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/settingMsgNotification")) {//消息通知设置页面
                    SchemeUtils.startSettingNotificationActivity();
                    return true;
                } else if (str.startsWith("lptd://lp/p/careerIntentionV2")) {//求职意向页面
                    startCareerIntentionActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/resExtraInfo")) {//其他信息页面
                    startExtraInfoActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/projectExp")) {//项目经验分页面
                    startProjectExpActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/eduExp")) {//教育经验分页面
                    startEduExpActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/workExp")) {//工作经验分页面
                    startWorkExpActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/dutyPerf")) {//丰富职责业绩分页面
                    startPerfectPerformanceActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/resLang")) {//语言能力分页面
                    startResumeLanguageActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/searchPosition")) {//搜索职位页面
                    SearchActivity.start(context);
                    return true;
                } else if (str.startsWith("lptd://lp/p/selfDesc")) {//自我描述页面
                    startSelfDescActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/recommend")) {//推荐页面
                    startMainPositionFragment(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/discover")) {//发现页面
                    startDiscoverFragment(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/applySocialPosition")) {//申请社招职位
                    applySocialPosition(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/chatInPositionDetail")) {//聊天职位详情
                    chatInPositionDetail(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/permissionGuide")) {//权限引导
                    SchemeUtils.startPermissionGuideActivity();
                    return true;
                } else if (str.startsWith("lptd://lp/p/threeStep")) {
                    CompleteInfomationManager.getInstance().startCompleteInformation();
                    return true;
                } else if (str.startsWith("lptd://lp/p/similarPositon")) {//相似职位
                    startSimilarPositionsActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/newPosition")) {//新版职位列表页
                    startNewPositionActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/webPage")) { //h5页面
                    // getQueryParameter on the raw string gives the params value decoded only
                    // once. startWebPage uses it as a fallback when the twice-decoded params is
                    // not valid JSON.
                    String url2 = Uri.parse(str).getQueryParameter("params"); //未解码链接中的参数，作为备用
                    startWebPage(params, url2);
                    return true;
                } else if (str.startsWith("lptd://lp/p/whoSeeRes")) {//谁看过简历
                    whoCanSeeMyRes(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/openNotification")) { //跳转通知管理页面
                    checkOpenNotification(params, context);
                    return true;
                } else if (str.startsWith("lptd://lp/p/videoInterview")) {//视频面试邀请
                    startVideoInterview(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/interview_detail")) {//视频面试详情页
                    startVideoInterviewDetail(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/interviewList")) {//全部面聊邀请
                    startInterviewList();
                    return true;
                } else if (str.startsWith("lptd://lp/f/shareContent")) {//分享到微信
                    // The whole decoded link string, not a field of params, is passed to the share
                    // as its image argument.
                    wxShareContent(uri.toString(), context);
                    return true;
                } else if (str.startsWith("lptd://lp/p/interviewRoom")) {//面试间
                    startInterviewRoom(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/jobTitlePage")) {//完善当前职位页面
                    startUpdateJobTitlePage(context);
                    return true;
                } else if (str.startsWith("lptd://lp/p/addProjectExperience")) {//添加项目经验
                    addProjectExperience(params, context);
                    return true;
                } else if (str.startsWith("lptd://lp/f/uploadPhoto")) {//上传照片
                    uploadPhoto(context);
                    return true;
                } else if (str.startsWith("lptd://lp/f/uploadMultiplePhoto")) {//上传多张照片
                    uploadMultiplePhoto(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/uploadFile")) {//上传文件
                    uploadFile(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/studentToSocial")) {   //进入应届生转社招页面
                    startStudentToApplyActivity(context);
                    return true;
                } else if (str.startsWith("lptd://lp/f/quicklyNotice")) {//快速通知
                    // A missing oppositeImId posts the event with an empty id. Params that are not
                    // JSON throw to the outer catch, which returns true.
                    String oppositeImId = getString(new JSONObject(params), "oppositeImId");
                    QuickNoticeEvent event = new QuickNoticeEvent();
                    event.oppositeImId = oppositeImId;
                    EventBus.getDefault().post(event);
                    return true;
                } else if (str.startsWith("lptd://lp/f/orderPay")) {//去支付
                    pay(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/evaluateHunter")) {//给猎头点评
                    evaluateHunter(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/sendTelNum")) {//发送电话
                    sendTelNum(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/sendWeChat")) {//发送微信
                    sendWeChat(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/autoSayHi")) {//主动问候榜
                    SchemeUtils.startSayHelloActivity();
                    return true;
                } else if (str.startsWith("lptd://lp/f/sendRes")) {//发送简历
                    sendRes(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/applyWishHome")) {
                    startApplyWishHomeActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/applyWishDetail")) {
                    startApplyWishDetailActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/phonePrivacy")) {
                    startPhonePrivacyActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/gatewayHttpRequest")) {
                    handleParamsWithGateWay(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/gatewayUrl")) {
                    handleParamsWithGatewayShortUrl(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/todayMatch")) {
                    //今日即配首页
                    startTodayMatchActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/f/freshH5Cookie")) {
                    //刷新H5 cookie
                    freshH5Cookie(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/onlineApplicationList")) {
                    // 网申职位搜索列表
                    startOnlineApplicationListActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/offlineApplicationList")) {
                    // 线下网申列表
                    startOfflineApplicationListActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/studentOnlineApplicationHomePage")) {
                    //企业网申投递页
                    startStudentOfflineApplicationDetailActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/myOnlineApplicationList")) {
                    //已投递职位列表页
                    startMyOnlineApplicationListActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/switchToRecruit")) {
                    //切换到招聘版
                    startSwitchToRecruitActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/liveHome")) {
                    //直播主页
                    jumpToLiveRomeHomeActivity(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/liveList")) {
                    //精彩直播列表页
                    startWonderfulLiveListActivity(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/wchartWithdrawal")) { //跳转微信提现授权
                    startAuthWeChatWithdrawal(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/settingPermission")) { //跳转应用系统权限设置页面
                    startPermissionSettingPage(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/showExportResumePopup")) {
                    showExportResumePopup(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/hunterEvaluation")) { // 被动评价
                    evaluateHunterNew(params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/personalPortfolio")) { //跳转个人作品集
                    jumpToPortFolioInfoActivity();
                    return true;
                } else if (str.startsWith("lptd://lp/f/showCareerStatusSetPopup")) { //作品集拦截H5弹求职状态弹窗
                    jumpToWorkStatus(context, params);
                    return true;
                } else if (str.startsWith("lptd://lp/p/attachmentResume")) { //跳转附件简历
                    jumpToAttachmentResume();
                    return true;
                } else if (str.startsWith("lptd://lp/p/userReturnGuide")) { //跳转回归用户界面
                    jumpToUserReturnGuide();
                    return true;
                }
            } else if (isOldScheme(uri)) {   //老schema
                // For old links the last path segment is a code, and an empty one is rejected.
                // Every recognised code below reaches the shared return true unless its branch
                // returns earlier.
                String param = uri.getLastPathSegment();
                if (TextUtils.isEmpty(param)) {
                    return false;
                }
                if ("1".equals(param) ||
                        "2".equals(param) ||
                        "3".equals(param) ||
                        "4".equals(param) ||
                        "5".equals(param)
                        ) { //首页tab
                    // Codes 1 to 5 hand the link itself to the tab home as intent data. The start
                    // goes through the application context, so NEW_TASK is required. CLEAR_TOP
                    // removes screens above an existing tab home instead of stacking another one.
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClass(context, TabHomeFragmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    tContext.startActivity(intent);
                } else if ("6".equals(param)) { // JD详情
                    // Code 6 needs both id and kind. A non-numeric id leaves job_id at 0, and the
                    // detail screen still opens with it.
                    String id = uri.getQueryParameter("id");
                    String job_kind = uri.getQueryParameter("kind");
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(job_kind)) {
                        long job_id = 0;
                        try {
                            job_id = Long.parseLong(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JobDetailFragmentActivity.startSingleActivity(context, job_id, job_kind);
                    }
                } else if ("80".equals(param)) { // H5
                    toWebViewActivityFromH5(context, uri);
                } else if ("7".equals(param)) { // 贷款页面
                    CommonWebViewActivity.startActivity(context, Constant.PAGE_LOAN);
                } else if ("8".equals(param)) {
                    TongDaoSecretaryActivity.startActivity(context);
                } else if ("9".equals(param)) {
                    ApplyListActivityV427.startApplyListActivity(context);
                } else if ("13".equals(param)) { // H5
                    toWebViewActivityFromH5(context, uri);
                } else if ("search_result".equals(param)) { //搜索结果
                    SearchResultActivity.startActivity(context);
                } else if ("home_resume".equals(param)) { //首页简历
                    SchemeUtils.startResumeHomeActivity();
                } else if ("opt_my_resume".equals(param)) { //跳转人才顾问我的页面
                    CommonWebViewActivity.startActivity(context, ConstantValue.RESUME_ADVISER_MY_FRAGMENT);
                } else if (uri.getQueryParameter("from") != null && !TextUtils.isEmpty(uri.getQueryParameter("from"))) { //信用
                    if ("jobCredit".equals(uri.getQueryParameter("from"))) {
                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("redirectUrl", ConstantValue.H5_CREDIT);
                        intent.putExtra("target", "H5_CREDIT");
                        openActivity(context, intent);
                    }
                    return true;
                } else if ("11".equals(param)) { //切换到招聘版
                    RoleSwitchUtils.switchToRecruit();
                } else if ("10".equals(param)) {
                    // Code 10 gives a fixed old-scheme link to the system as a VIEW intent.
                    // Whatever activity declares that link in its intent filter receives it, and
                    // the route returns true at once.
                    Uri uri11 = Uri.parse("lptd://td/openwith/10");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri11);
                    context.startActivity(intent);
                    return true;
                } else {
                    return false;
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Any exception after dispatch has begun is reported as handled. A malformed params
            // payload for a known route is therefore dropped instead of being passed back to the
            // caller as unhandled.
            e.printStackTrace();
            return true;
        }

        // Reached only when a new-scheme link matches none of the routes.
        return false;
    }

    /**
     * Opens the evaluation page only for a positive assessId and a userId equal to the logged-in
     * dynamic user id. A missing assessId reads as -1 through getLong. Bad JSON, a missing key or
     * another user's id only brings the app to the front.
     */
    private static void evaluateHunterNew(String params) {
        long assessId = 0;
        String userId = "";
        String from = "";
        try {
            JSONObject json = new JSONObject(params);
            assessId = getLong(json, "assessId");
            userId = getString(json, "userId");
            from = getString(json, "from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 评价当前账号
        if(assessId > 0 && TextUtils.equals(userId, UserInfoStore.getDynamicUserId())){
            HunterEvaluationPageParam param = new HunterEvaluationPageParam();
            param.setAssessId(assessId);
            param.setFrom(from);
            SchemeUtils.startHunterEvaluationActivity(param);
        }else{
            BaseUtils.bringAppToFront();
        }
    }

    /**
     * params is accepted for a uniform signature but plays no part here. The same holds for the
     * other helpers that only call one SchemeUtils method.
     */
    private static void startSwitchToRecruitActivity(String params) {
        SchemeUtils.startSwitchToRecruitActivity();
    }

    private static void startMyOnlineApplicationListActivity(String params) {
        SchemeUtils.startMyOnlineApplicationListActivity();
    }

    private static void startStudentOfflineApplicationDetailActivity(String params) {
        // compId must be positive. If the JSON parses but selectedTab is absent, getInt yields -1
        // and that value is passed on; selectedTab keeps 0 only when params cannot be parsed at
        // all.
        long compId = 0;
        int selectedTab = 0;
        try {
            JSONObject paramsJson = new JSONObject(params);
            compId = getLong(paramsJson, "compId");
            selectedTab = getInt(paramsJson, "selectedTab");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (compId > 0) {
            SchemeUtils.startStudentOnlineApplicationDetailActivity(compId,selectedTab);
        } else {
            BaseUtils.bringAppToFront();
        }

    }

    private static void startOnlineApplicationListActivity(String params) {
        // title becomes "" when params is missing, lacks the key or is not JSON, and the list
        // opens with that empty title.
        String title = "";
        try {
            JSONObject paramsJson = new JSONObject(params);
            title = getString(paramsJson, "title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startOnlineApplicationListActivity(title);
    }

    private static void startOfflineApplicationListActivity(String params) {
        SchemeUtils.startOfflineApplicationListActivity();
    }

    private static void freshH5Cookie(String params) {
        // Sets the app role before auto-login runs. Only a successful login posts the refresh
        // event, carrying url, which is "" when params lacked it; a failed login posts nothing.
        // finalUrl copies url because the anonymous callback can only capture an effectively final
        // local.
        String url = "";
        try {
            JSONObject paramsJson = new JSONObject(params);
            url = getString(paramsJson, "url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseUtils.setAppRole();
        String finalUrl = url;
        PassportManager.getInstance().autoLogin(new PassportCallBackAdapter<LoginResult>() {
            @Override
            public void success(LoginResult loginResult) {
                super.success(loginResult);
                EventBus.getDefault().post(new FreshH5CookieEvent(finalUrl));
            }
        });
    }

    private static void startTodayMatchActivity(String params) {

        SchemeUtils.startTodayMatchActivity();
    }

    /**
     * json 转map
     */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        // Copies only the top level. Nested objects and arrays stay as JSONObject and JSONArray
        // values, and JSON nulls stay as JSONObject.NULL. An empty object gives an empty map. Any
        // exception yields null, not a partial map, so callers must handle a null result.
        try {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }

    }

    private static void handleParamsWithGateWay(final Activity activity, String params) {

        // Builds the request address from protocol, domain and path, then accepts it only if the
        // parsed host is exactly domain plus "." plus DOMAIN_LP, ignoring case.
        try {
            JSONObject paramsJson = new JSONObject(params);
            String protocol = getString(paramsJson, "protocol");
            String domain = getString(paramsJson, "domain");
            String host = getString(paramsJson, "host");
            String path = getString(paramsJson, "path");

            String url = protocol + "://" + domain + "." + TDBaseUrlConstants.DOMAIN_LP + path;
            String urlHost = Uri.parse(url).getHost();
            // A path that does not begin with "/" can change what Uri parses as the host. Such an
            // address, or one with no host, is dropped without any message.
            if (urlHost == null || !urlHost.equalsIgnoreCase(domain + "." + TDBaseUrlConstants.DOMAIN_LP)) {
                return;
            }
            // "param" is an optional JSON object string. jsonToMap flattens it one level into the
            // request parameters.
            String strParam = getString(paramsJson, "param");
            HttpClientParam param = new HttpClientParam();
            if (!TextUtils.isEmpty(strParam)) {

                param.addParam(jsonToMap(new JSONObject(strParam)));
            }
            // The gateway result is judged by Utils.handleStatus, and a transport error shows a
            // generic toast. Any exception while building the request is caught by the empty
            // catch, so a bad payload produces nothing visible.
            new ApplyModel(activity).toIM209HTTPGateWay(url, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult result) {

                            Utils.handleStatus(activity, result);
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error) {

                            LPToast.normal("系统异常");
                        }
                    }
                    , param);
        } catch (Exception e) {

        }

    }


    private static void handleParamsWithGatewayShortUrl(final Activity activity, String params) {

        // Makes two chained requests. The first resolves the short "url" from params into an
        // original address. The second sends to that original address, with the original address's
        // query parameters plus the "param" JSON as request parameters.
        try {
            JSONObject paramsJson = new JSONObject(params);
            String protocol = getString(paramsJson, "protocol");
            String domain = getString(paramsJson, "domain");
            String host = getString(paramsJson, "host");
            String path = getString(paramsJson, "path");

            String url = getString(paramsJson, "url");
            NetOperate.SimpleRequestCallBack callBack = new NetOperate.SimpleRequestCallBack<ShortUrlResult>() {
                @Override
                public void onResponse(final ShortUrlResult result) {

                    // Only a result accepted by handleStatus leads to the second request.
                    if(Utils.handleStatus(activity, result)){

                        if(null != result) {

                            // This local url shadows the short url of the enclosing method, so the
                            // second request goes to the resolved original address.
                            String url = result.data.oriUrl;
                            if(!TextUtils.isEmpty(url)){

                                Uri uri = Uri.parse(url);
                                Set<String> set = uri.getQueryParameterNames();
                                HttpClientParam param = new HttpClientParam();
                                if(null != set){

                                    // Query values arrive as strings, and "param" entries are
                                    // merged afterwards, so on a shared key the JSON value wins.
                                    // Example: a query of a=1&b=2 with param {"b":3} sends {a:"1",
                                    // b:3}. If jsonToMap returns null, putAll throws, the catch
                                    // absorbs it, and the query-only map is still sent.
                                    Map<String, Object> dataMap = new HashMap<>();
                                    for(String key :set){

                                        dataMap.put(key, uri.getQueryParameter(key));
                                    }
                                    String strParam = getString(paramsJson, "param");
                                    try{

                                        if (!TextUtils.isEmpty(strParam)) {

                                            dataMap.putAll(jsonToMap(new JSONObject(strParam)));
                                        }
                                    } catch (Exception e){

                                    }
                                    param.addParam(dataMap);
                                }
                                NetOperate.SimpleRequestCallBack callBack = new NetOperate.SimpleRequestCallBack<BaseResult>() {
                                    @Override
                                    public void onResponse(BaseResult result) {

                                        Utils.handleStatus(activity, result);
                                    }

                                    @Override
                                    public void onErrorResponse(HttpErrorProxy error) {
                                    }
                                }
                                        ;

                                // Unlike the first request, an error from this second request
                                // shows no toast. Only a response reaches handleStatus.
                                new ApplyModel(activity).toShortUrlForNetGateway(url
                                        , callBack
                                        , param);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {

                    LPToast.normal("系统异常");
                }
            };
            // The first request starts here. Everything above only prepares its callback.
            new ApplyModel(activity).toShortUrlGateway(
                    new ShortUrlParam(url)
                    , callBack);
        } catch (Exception e) {

        }
    }

    public static void startNewPositionActivity(String params) {
        // With empty or unparsable params, builder stays null, and null is what SchemeUtils
        // receives.
        NewPositionFragmentBuilder builder = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                builder = new Gson().fromJson(params, NewPositionFragmentBuilder.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SchemeUtils.startNewPositionActivity(builder);
    }

    private static void startPhonePrivacyActivity(String params) {
        SchemeUtils.startPhonePrivacyActivity();
    }

    private static void startApplyWishDetailActivity(String params) {
        String resId = "";
        // applyWishId stays 0 only if params is not JSON; a JSON object without the key gives -1
        // through getLong. resId falls back to "".
        long applyWishId = 0L;
        try {
            JSONObject json = new JSONObject(params);
            resId = getString(json, "resId");
            applyWishId = getLong(json, "applyWishId");

        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startApplyWishDetailActivity(resId, applyWishId);
    }

    private static void startApplyWishHomeActivity(String params) {

        // resId is "" when absent, and the wish home still opens with it.
        String resId = "";
        try {
            JSONObject json = new JSONObject(params);
            resId = getString(json, "resId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startApplyWishHomeActivity(resId);
    }

    /**
     * 向用户发送邀请投递
     *
     * @param params
     */
    private static void startInviteApplyActivity(String params) {
        // With empty or unparsable params, invite stays null and is passed on as null.
        ExtraInviteApply invite = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                invite = new Gson().fromJson(params, ExtraInviteApply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SchemeUtils.startInviteApplyActivity(invite);
    }

    /**
     * 发送简历
     *
     * @param params
     */
    private static void sendRes(String params) {
        // Only a non-empty oppositeImId is posted as an event. sendTelNum and sendWeChat below
        // follow the same pattern, each with its own event type, and all three bring the app to
        // the front instead when the id is missing.
        String oppositeImId = "";
        try {

            JSONObject jsonObject = new JSONObject(params);
            oppositeImId = getString(jsonObject, "oppositeImId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(oppositeImId)) {
            SendResEvent event = new SendResEvent();
            event.setOppositeImId(oppositeImId);
            EventBus.getDefault().post(event);
        } else {
            BaseUtils.bringAppToFront();
        }
    }

    /**
     * 向用户发起发送电话请求
     *
     * @param params
     */
    private static void sendTelNum(String params) {
        String oppositeImId = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            oppositeImId = getString(jsonObject, "oppositeImId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(oppositeImId)) {
            SendTelNumEvent event = new SendTelNumEvent();
            event.setOppositeImId(oppositeImId);
            EventBus.getDefault().post(event);
        } else {
            BaseUtils.bringAppToFront();
        }
    }

    /**
     * 向用户发起微信号请求
     *
     * @param params
     */
    private static void sendWeChat(String params) {
        String oppositeImId = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            oppositeImId = getString(jsonObject, "oppositeImId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(oppositeImId)) {
            SendWeChatEvent event = new SendWeChatEvent();
            event.setOppositeImId(oppositeImId);
            EventBus.getDefault().post(event);
        } else {
            BaseUtils.bringAppToFront();
        }

    }

    /**
     * 给猎头点评
     *
     * @param params
     */
    private static void evaluateHunter(String params) {
        // Both a positive evaluationId and a non-empty hunterId are needed. A missing evaluationId
        // reads as -1 and fails the check, which brings the app to the front.
        long evaluationId = 0;
        String hunterId = "";
        try {
            JSONObject json = new JSONObject(params);
            evaluationId = getLong(json, "evaluationId");
            hunterId = getString(json, "hunterId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (evaluationId > 0 && !TextUtils.isEmpty(hunterId)) {
            HunterEvaluationEvent event = new HunterEvaluationEvent();
            event.setEvaluationId(evaluationId);
            event.setHunterId(hunterId);
            EventBus.getDefault().post(event);
        } else {
            BaseUtils.bringAppToFront();
        }
    }

    /**
     * 去支付
     *
     * @param context
     * @param params
     */
    private static void pay(Activity context, String params) {
        // Parsing and starting the payment share one try block. The log line is written only after
        // startPay returns, so a failure in either step skips it.
        try {
            PayBean payBean = new Gson().fromJson(params, PayBean.class);
            PayUtils.startPay(context, payBean);
            Log.v("tag_apply_pay", "H5支付参数：" + params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应届转社招
     *
     * @param context
     */
    private static void startStudentToApplyActivity(Activity context) {
        SchemeUtils.startStudentToApplyActivity(context);
    }

    /**
     * 上传文件
     *
     * @param context
     * @param params
     */
    private static void uploadFile(Activity context, String params) {
        // Empty params does nothing. After parsing, the type is forced to 0 whatever the payload
        // held.
        if (!TextUtils.isEmpty(params)) {
            try {
                FileSelectCheckParam fileSelectCheckParam = new Gson().fromJson(params, FileSelectCheckParam.class);
                fileSelectCheckParam.setType(0);
                FileSelectCheckActivity.startActivity(context, fileSelectCheckParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传照片
     *
     * @param context
     */
    private static void uploadPhoto(final Activity context) {

        // Uses the given activity if it is a FragmentActivity, otherwise the top activity from the
        // stack manager. The popup is still anchored to the decor view of the given activity, not
        // the resolved one.
        FragmentActivity ctx = null;

        if (context instanceof FragmentActivity) {

            ctx = (FragmentActivity) context;

        } else {

            Activity contextApp = LPActivityStackManager.getInstance().getTopActivity();

            if (contextApp instanceof FragmentActivity) {

                ctx = (FragmentActivity) contextApp;

            }
        }

        if (BaseUtils.isActivitySafe(ctx)) {

            final FragmentActivity temp = ctx;

            PickAvatarPopupWindow pickWindow = new PickAvatarPopupWindow(ctx);

            pickWindow.setOnPhotoPickListener(new OnPhotoPickListener() {
                @Override
                public void onPhotoPick(boolean fromCamera, List<String> photoNames) {

                    // An empty pick list does nothing. From a non-empty one, only the first path
                    // is cropped, while a camera capture crops its single path.
                    if (ListUtils.isEmpty(photoNames)) {

                        return;
                    }

                    String cameraImgPath = photoNames.get(0);

                    cropImage(temp, cameraImgPath);

                }

                @Override
                public void onPhotoCapture(String cameraImgPath) {

                    cropImage(temp, cameraImgPath);
                }
            });

            pickWindow.showAtBottom(context.getWindow().getDecorView());
        }

    }

    private static void cropImage(Activity context, String path) {

        // An empty path is ignored. Otherwise the path string is parsed as a Uri and handed to the
        // crop screen.
        if (TextUtils.isEmpty(path)) return;

        Uri imageUri = Uri.parse(path);
        if (imageUri != null) {//执行裁剪
            IntentUtil.startCropActivity(context, imageUri);
        }

    }

    /**
     * 上传多张照片
     * params
     */
    private static void uploadMultiplePhoto(String params) {
        // Forwards to the web view only when both photoNum and fileMaxSize are positive. Missing
        // keys read as -1 and fail the check.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int photoNum = getInt(jsonObject, "photoNum");
            long fileMaxSize = getLong(jsonObject, "fileMaxSize");
            if (photoNum > 0 && fileMaxSize > 0) {
                mIWebView.onUploadMultiplePhoto(photoNum, fileMaxSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加或编辑项目经验
     *
     * @param params
     * @param context
     */
    private static void addProjectExperience(String params, Activity context) {
        // Always opens the project editor in mode 1 with id 0 and an empty ProjectInfoBean. Only
        // resId comes from params, and it is "" when absent.
        try {
            JSONObject jsonObject = new JSONObject(params);
            String resId = getString(jsonObject, "resId");
            ResumeProviderManager.getInstance().startProjectExperienceViewActivity(context, 1, "0", resId, 0L, new ProjectInfoBean(), "", true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 完善当前职位
     *
     * @param context
     */
    private static void startUpdateJobTitlePage(Activity context) {
        // The operation click is reported before the dialog, and it is reported even when the
        // dialog cannot be shown because the activity is not a FragmentActivity.
        new OperationModel().clickOperationView(OperationReceiptParam.getJobTileParam(), null);

        if (context instanceof FragmentActivity) {
            //弹出对话框
            ResumeProviderManager.getInstance().showUpdatePositionKindDialogFragment((FragmentActivity) context);
        }
    }

    /***
     * 进入面试间
     * @param params
     */
    private static void startInterviewRoom(String params) {
        // The interview room needs both a non-empty channel and a positive interviewId. Otherwise
        // the app is only brought to the front.
        String channel = "";
        long interviewId = 0;
        try {
            JSONObject jsonObject = new JSONObject(params);
            channel = getString(jsonObject, "channel");
            interviewId = getLong(jsonObject, "interviewId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(channel) && interviewId > 0) {
            VideoInterviewPreparePageParamBean videoInterviewPreparePageParamBean =
                    new VideoInterviewPreparePageParamBean();
            videoInterviewPreparePageParamBean.setChannel(channel);
            videoInterviewPreparePageParamBean.setInterviewId(interviewId);
            SchemeUtils.startInterviewRoomActivity(videoInterviewPreparePageParamBean);
        } else {
            BaseUtils.bringAppToFront();
        }
    }

    private static void wxShareContent(final String image, final Activity context) {
        // Each call starts a new plain thread, so shareImageToWX runs off the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ShareManager.getInstance().shareImageToWX(context, "", "", image);
            }
        });
        thread.start();

    }

    private static void checkOpenNotification(String params, Activity context) {
        // A type of 1 opens the system notification settings and 2 opens the in-app notification
        // settings. A missing key reads as -1 and bad JSON leaves 0, and both do nothing.
        int type = 0;
        try {
            JSONObject mobject = new JSONObject(params);
            type = getInt(mobject, "type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 1) {
            BaseUtils.openNotification(context);
        } else if (type == 2) {
            SchemeUtils.startSettingNotificationActivity();
        }
    }

    private static void startInterviewList() {
        SchemeUtils.startInterviewListActivity();
    }

    private static void startVideoInterviewDetail(String params) {
        // invitationId is passed on without a check: 0 when params is not JSON, -1 when the key is
        // missing.
        long invitationId = 0;
        try {
            JSONObject jsonObject = new JSONObject(params);
            invitationId = getLong(jsonObject, "invitationId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SchemeUtils.startInterviewDetailActivity(invitationId);
    }

    private static void startVideoInterview(Context context, String params) {
        String rimId = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            rimId = getString(jsonObject, "rimId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The app is moved to the front whenever it is in the background, even when rimId turns
        // out to be empty and no status check follows.
        if (!RoleApplication.getInstance().isAppOnForeground()) {
            RoleUtils.moveAppToFront(context);
        }
        if (!TextUtils.isEmpty(rimId)) {
            VideoInterviewCheckBean videoInterviewCheckBean = new VideoInterviewCheckBean();
            videoInterviewCheckBean.setRimId(rimId);
            IMProviderManager.getInstance().checkVideoInterviewStatus(videoInterviewCheckBean);
        }
    }

    private static void whoCanSeeMyRes(String params) {
        // Only selectedCode decides the outcome. Empty params, bad JSON or an empty code opens
        // nothing.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String code = "";
        int popRoot = 0;
        try {
            JSONObject jsonObject = new JSONObject(params);
            code = getString(jsonObject, "selectedCode");
            popRoot = getInt(jsonObject, "popRoot");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(code)) {
            SchemeUtils.startResOpenActivity(code);
        }
    }

    private static void startWebPage(String params, String url2) {
        // The url is read from the twice-decoded params first. url2 is tried only when that parse
        // throws a JSONException. An empty or off-domain url opens nothing, but jumpTo still
        // reports the link as handled.
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = getString(jsonObject, "url");
        } catch (JSONException e) {
            try {
                JSONObject jsonObject = new JSONObject(url2);
                url = getString(jsonObject, "url");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        // Only the app's own pages open in the in-app webview.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // The check ignores case. Example: a host of "m." + DOMAIN_LP passes, while DOMAIN_LP +
        // ".other" fails, because the suffix test needs the domain at the very end.
        if (host != null && (host.equalsIgnoreCase(TDBaseUrlConstants.DOMAIN_LP)
                || host.toLowerCase(Locale.ROOT).endsWith("." + TDBaseUrlConstants.DOMAIN_LP))) {
            SchemeUtils.startWebViewActivity(url);
        }
    }

    private static void startRecommendCompanyActivity(String params) {
        // pageTitle falls back to "" on bad JSON or a missing key, and the page opens either way.
        // The hunter variant below behaves the same.
        String pageTitle = "";
        try {
            JSONObject json = new JSONObject(params);
            pageTitle = getString(json, "pageTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startRecommendCompanyActivity(pageTitle);
    }

    private static void startRecommendHunterActivity(String params) {
        String pageTitle = "";
        try {
            JSONObject json = new JSONObject(params);
            pageTitle = getString(json, "pageTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startRecommendHunterActivity(pageTitle);
    }

    private static void startSimilarPositionsActivity(String params) {
        // getLong and getString never throw, so only the JSONObject constructor can reach this
        // catch. A missing jobId passes -1 and a missing jobKind passes "".
        try {
            JSONObject json = new JSONObject(params);
            long jobId = getLong(json, "jobId");
            String jobKind = getString(json, "jobKind");
            SchemeUtils.startSimilarPositionsActivity(jobId, jobKind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void chatInPositionDetail(String params) {
        // chatParam and tLogParam must both be present and parse. isApplied defaults to false. Any
        // parse failure leaves a null and nothing is forwarded.
        if (TextUtils.isEmpty(params)) {
            return;
        }

        H5ChatParam h5ChatParam = null;
        LPJobDetailModel lpJobDetailModel = null;
        boolean isApplied = false;
        try {
            String chatParamStr = "";
            String tLogParamStr = "";
            JSONObject jsonObject = new JSONObject(params);
            chatParamStr = getString(jsonObject, "chatParam");
            tLogParamStr = getString(jsonObject, "tLogParam");
            isApplied = getBoolean(jsonObject, "isApplied");
            if (!TextUtils.isEmpty(chatParamStr)) {
                //转换为h5的聊天实体
                h5ChatParam = new Gson().fromJson(chatParamStr, H5ChatParam.class);
            }
            if (!TextUtils.isEmpty(tLogParamStr)) {
                //转换为 职位信息实体
                lpJobDetailModel = new Gson().fromJson(tLogParamStr, LPJobDetailModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != h5ChatParam && null != lpJobDetailModel) {
            h5ChatParam.setApplied(isApplied);
            if (null != mIWebView) {
                mIWebView.onChatInH5PositionDetail(h5ChatParam, lpJobDetailModel);
            }
        }
    }

    private static void applySocialPosition(String params) {
        // tLogParam is required, while applyParam is optional and replaced by an empty object. The
        // success-callback name is always set, as "" when absent. The Gson conversions sit outside
        // the try block, so malformed nested JSON throws back to jumpTo, which still returns true.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        H5ApplySocialPositionParam h5ApplySocialPositionParam = null;
        LPJobDetailModel lpJobDetailModel = null;
        String applyParamStr = "";
        String tLogParamStr = "";
        String applySuccessCallback = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            applyParamStr = getString(jsonObject, "applyParam");
            tLogParamStr = getString(jsonObject, "tLogParam");
            applySuccessCallback = getString(jsonObject, "applySuccessCallback");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(applyParamStr)) {
            //转换为 申请社招职位实体
            h5ApplySocialPositionParam = new Gson().fromJson(applyParamStr, H5ApplySocialPositionParam.class);
        }
        if (!TextUtils.isEmpty(tLogParamStr)) {
            //转换为 职位信息实体
            lpJobDetailModel = new Gson().fromJson(tLogParamStr, LPJobDetailModel.class);
        }
        if (null == lpJobDetailModel) {
            return;
        } else {
            if (null == h5ApplySocialPositionParam) {
                h5ApplySocialPositionParam = new H5ApplySocialPositionParam();
            }
        }
        h5ApplySocialPositionParam.setApplySuccessCallback(applySuccessCallback);
        if (null != mIWebView) {
            mIWebView.onApplySocialPositionInH5PositionDetail(h5ApplySocialPositionParam, lpJobDetailModel);
        }
    }

    private static void startMainPositionFragment(String params) {

        // A missing sortType passes -1 and a missing jobCode passes "". Only a params string that
        // is not JSON stops the screen from opening.
        try {
            JSONObject jsonObject = new JSONObject(params);
            String jd_type = getString(jsonObject, "jobCode");
            int sort_by = getInt(jsonObject, "sortType");
            SchemeUtils.startApplyHomeActivity(jd_type, sort_by);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startDiscoverFragment(String params) {
        // A missing index passes -1 to showTabDiscover.
        try {
            JSONObject jsonObject = new JSONObject(params);
            int index = getInt(jsonObject, "index");
            SchemeUtils.showTabDiscover(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startSelfDescActivity(final Activity context, final String params) {
        // The screen opens only after the default resume id has loaded. If params has no resId,
        // the fallback id comes from ResumeInfoManager.getDefaultResumeId() and not from the
        // callback's data. The app language is set to English when resId equals the English resume
        // id and to Chinese otherwise, before the screen starts. A failed load only brings the app
        // to the front.
        ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                String resId = "";
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    resId = getString(jsonObject, "resId");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(resId)) {
                    resId = ResumeInfoManager.getInstance().getDefaultResumeId();
                }
                boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                SchemeUtils.startSelfDescActivity(resId);
            }

            @Override
            public void onFail(String msg) {
                BaseUtils.bringAppToFront();
            }

        });
    }

    private static void startResumeLanguageActivity(final Activity context, final String params) {

        // resId must come from params, with no default-resume fallback. Without it the app is only
        // brought to the front. A langId that is missing (-1) or not positive is passed as 0.
        ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                String resId = "";
                long langId = 0;

                try {
                    JSONObject jsonObject = new JSONObject(params);
                    resId = getString(jsonObject, "resId");
                    langId = getLong(jsonObject, "langId");
                    if (TextUtils.isEmpty(resId)) {
                        BaseUtils.bringAppToFront();
                        return;
                    }
                    boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                    LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                    SchemeUtils.startLanguageSkillActivity(resId, langId <= 0 ? 0 : langId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                BaseUtils.bringAppToFront();
            }

        });

    }

    private static void startPerfectPerformanceActivity(final Activity context, String params) {

        // resId and a positive workId are checked before the asynchronous resume-id load, so
        // invalid params never start the request.
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String resId = getString(jsonObject, "resId");
            final long workId = getLong(jsonObject, "workId");

            if (TextUtils.isEmpty(resId) || workId <= 0) {
                BaseUtils.bringAppToFront();
                return;
            }

            ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
                @Override
                public void onSuccess(String data) {

                    boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                    LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                    ResumeProviderManager.getInstance().startPerfectPerformanceActivity(context, "", resId, workId, "", "");
                }

                @Override
                public void onFail(String msg) {
                    BaseUtils.bringAppToFront();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static void startWorkExpActivity(final Activity context, String params) {

        // A positive workId opens the editor in mode 2 and anything else in mode 1; a missing key
        // reads as -1 and gives mode 1. The flag passed is the inverse of the English-resume test,
        // and the language switch happens before the start.
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String resId = getString(jsonObject, "resId");
            final long workId = getLong(jsonObject, "workId");
            if (TextUtils.isEmpty(resId)) {
                BaseUtils.bringAppToFront();
                return;
            }
            ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                    LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                    ResumeProviderManager.getInstance().startWorkExperienceActivity(context, workId > 0 ? 2 : 1, resId, !ischeck, null, workId, false, false, true);
                }

                @Override
                public void onFail(String msg) {
                    BaseUtils.bringAppToFront();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startEduExpActivity(final Activity context, String params) {

        // Same flow as the work-experience route: a positive eduId gives mode 2, a missing or zero
        // one gives mode 1, and the language is switched first.
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String resId = getString(jsonObject, "resId");
            final long eduId = getLong(jsonObject, "eduId");
            if (TextUtils.isEmpty(resId)) {
                BaseUtils.bringAppToFront();
                return;
            }
            ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                    LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                    ResumeProviderManager.getInstance().startEducationActivity(context, eduId > 0 ? 2 : 1, resId, !ischeck, eduId, null, null, false, true);
                }

                @Override
                public void onFail(String msg) {
                    BaseUtils.bringAppToFront();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startProjectExpActivity(final Activity context, String params) {

        // projectId is read only when the key exists, so a missing id stays 0 instead of getLong's
        // -1. Mode is 2 for a positive id, else 1. The language flag is passed as the string "1"
        // for the English resume and "0" otherwise.
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String resId = getString(jsonObject, "resId");
            long projectIdValue = 0;
            if (jsonObject.has("projectId")) {
                projectIdValue = getLong(jsonObject, "projectId");
            }
            if (TextUtils.isEmpty(resId)) {
                BaseUtils.bringAppToFront();
                return;
            }
            final long projectId = projectIdValue;
            ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                    LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                    ResumeProviderManager.getInstance().startProjectExperienceViewActivity(context, projectId > 0 ? 2 : 1, ischeck ? "1" : "0", resId, projectId, null, "", true, false);
                }

                @Override
                public void onFail(String msg) {
                    BaseUtils.bringAppToFront();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startExtraInfoActivity(final Activity context, final String params) {
        // Same flow as the self-description route: params resId or the stored default, a language
        // switch, then the screen.
        ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                String resId = "";
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    resId = getString(jsonObject, "resId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(resId)) {
                    resId = ResumeInfoManager.getInstance().getDefaultResumeId();
                }
                boolean ischeck = BaseUtils.equals(resId, com.calrero.apply.Global.getEnglishResumeId());
                LanguageUtils.updateLanguage(context, ischeck ? Locale.ENGLISH : Locale.CHINESE);
                SchemeUtils.startExtraInfoActivity(resId);
            }

            @Override
            public void onFail(String msg) {
                BaseUtils.bringAppToFront();
            }

        });

    }

    private static void startCareerIntentionActivity(String params) {
        // Opens the apply-wish home with resId, the same target startApplyWishHomeActivity uses.
        String resId = "";
        try {
            JSONObject json = new JSONObject(params);
            resId = getString(json, "resId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startApplyWishHomeActivity(resId);
    }

    private static void startPreviewResumeActivity(final Activity context, final String params) {
        // After the default resume id loads, a preview request is sent for the params resId or the
        // default id. The web view opens only if filterResult accepts the response and its data is
        // present, and it receives both the preview and template URLs. A failed id load brings the
        // app to the front, and a rejected preview response shows nothing here.
        ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
            @Override
            public void onSuccess(String data) {

                try {
                    String resId = "";
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        resId = getString(jsonObject, "resId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(resId)) {
                        resId = ResumeInfoManager.getInstance().getDefaultResumeId();
                    }
                    new ResumeInfoModel().getResumePreview(new ResumePreviewParam(resId), new RequestCallbackAdapter<ResumePreviewResult>() {
                        @Override
                        public void onResponse(ResumePreviewResult result) {
                            super.onResponse(result);
                            if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null) {
                                String mUrl = result.data.resumePreviewUrl;
                                String tUrl = result.data.resumeTemplateUrl;
                                SchemeUtils.startWebViewForResumePreview(mUrl, tUrl);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                //启动首页
                BaseUtils.bringAppToFront();
            }

        });

    }

    private static void baseParse(String url) {
        // Posts the refresh event for the need_refresh prefix and nothing else. jumpTo keeps
        // routing after it.
        if (!TextUtils.isEmpty(url) && url.startsWith("lptd://lp/f/need_refresh")) {
            EventBus.getDefault().post(new BaseEvent("NEED_REFRESH"));
        }
    }

    /***
     * 跳转猎头、HR他人主页
     */
    private static void jumpOtherHomepage(final Activity context, String params) {
        try {
            // Only app kind 1 opens a homepage. Any other kind switches to the recruiting side
            // whatever params holds. Both userId and userType must be present, a link to the
            // current user is ignored, and only types "0" and "2" open a screen.
            if (com.calrero.apply.Global.getAppKind() == 1) {
                if (params != null) {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has("userId") && jsonObject.has("userType")) {
                        String userId = jsonObject.getString("userId");
                        String type = jsonObject.getString("userType");
                        if (com.calrero.apply.Global.getDynamicUserId() != null && com.calrero.apply.Global.getDynamicUserId().equals(userId)) {
                            return;
                        }
                        switch (type) {
                            case "0":
                                SchemeUtils.startHRHomePageActivity(userId);
                                break;
                            case "2":
                                SchemeUtils.startSelvoLiaHomePageActivity(userId);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                //切换到招聘版
                RoleSwitchUtils.switchToRecruit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 跳转搜索结果
     * @param context
     * @param params
     */
    public static void jumpSearchResult(Activity context, String params) {
        try {
            // HEAD_ID is cleared and then given one entry mapping this keyword to a fresh id, so
            // afterwards it holds only the latest search. A missing keyword still opens the
            // results with "".
            JSONObject json = new JSONObject(params);
            String key = getString(json, "keyword");
            String sfromd = getString(json, "asFrom");
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.keyword = key;
            String head_id = Global.createID();
            com.calrero.apply.Global.HEAD_ID.clear();
            com.calrero.apply.Global.HEAD_ID.put(key, head_id);
            SearchResultActivity.intentSearchResultActivity(context,
                    new SearchResultBuilder()
                            .setSearchHistoryForDefaultRegion(searchHistory) //搜索记录
                            .setSfromD(sfromd));  //asFrom
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 退出登录
     * @param context
     */
    private static void logout(Activity context) {
        // The second argument is passed as true on every logout from a link.
        LPUtilities.quitLogin(context, true);
    }

    /***
     * 进入公司首页
     * @param context
     * @param params
     */
    private static void jumpCompanyDetail(Activity context, String params) {
        try {
            JSONObject json = new JSONObject(params);
            // getInt throws when cid is missing or not numeric. The catch then leaves the company
            // page unopened.
            int cid = json.getInt("cid");//公司id
            SchemeUtils.startCompanyHomePageActivity(cid, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 进入附件简历
     */
    private static void jumpToAttachmentResume() {
        // Opens the attachment view as type 1 and asks it to fetch the file from the network.
        SchemeUtils.statResumePortfolioFileActivity(new PortfolioFileBuilder().setType(1).setNeedGetFileForNet(true));
    }

    /***
     * 进入回归用户界面
     */
    private static void jumpToUserReturnGuide() {
        SchemeUtils.startUserReturnGuideActivity();
    }

    /***
     * 进入作品集主页
     */
    private static void jumpToPortFolioInfoActivity() {
        SchemeUtils.startPortFoilActivity();
    }

    /***
     * 点击作品集 H5弹框
     * @param context
     * @param params
     */
    private static void jumpToWorkStatus(Activity context, String params) {
        WorkStatusBean statusBean = null;
        String status = "";
        // status and sourceType keep "" and 7 unless parsing succeeds. If Gson throws or yields
        // null, the getter call fails inside the try and the defaults stay.
        int sourceType = 7;
        try {
            statusBean = new Gson().fromJson(params, WorkStatusBean.class);
            status = statusBean.getWorkStatusCode();
            sourceType = statusBean.getSourceType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DiaUtils.showWorkStatus(sourceType, status, (FragmentActivity) context);
    }

    /**
     * 进入直播间
     *
     * @param context
     * @param params
     */
    private static void jumpToLiveRomeHomeActivity(Activity context, String params) {
        try {
            // optString gives "" for a missing liveId, and then nothing opens.
            String liveId = new JSONObject(params).optString("liveId");
            if (!TextUtils.isEmpty(liveId)) {
                LiveProviderManager.getInstance().openLiveActivity(context, liveId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 跳转至JD详情界面
     * @param context
     * @param params
     */
    private static void jumpJobDetail(Activity context, String params) {
        try {
            JSONObject json = new JSONObject(params);
            LPJobDetailModel tLogXModel = new LPJobDetailModel();
            // Missing fields fall back to jobId 0, jobKind "", position -1, pageSize 300 and empty
            // asFrom, headId and ckId. bs_data comes from the nested tLogParam JSON string only
            // when that string is present.
            long job_id = json.optLong("jobId", 0L);
            String job_kind = json.optString("jobKind", "");
            int index = json.optInt("position", -1);//职位在列表里的位置
            int pageSize = json.optInt("pageSize", 300);//每页职位数
            String asFrom = json.optString("asFrom", "");//来源
            String head_id = json.optString("headId", "");//open h5传递过来的HEADID赋值
            String ck_id = json.optString("ckId", "");
            String bs_data = "";
            String uLogParam = getString(json, "tLogParam");
            if (!TextUtils.isEmpty(uLogParam)) {
                json = new JSONObject(uLogParam);
                bs_data = getString(json, "bs_data");//BSDATA
            }
            // pageNo uses integer division. Example: position 45 with pageSize 20 gives 2, and the
            // defaults -1 and 300 give 0. A pageSize of 0 throws an ArithmeticException, the catch
            // takes it, and the detail screen does not open.
            int pageNo = index / pageSize;//当前页
            tLogXModel.initWith(pageNo, pageSize, asFrom);
            tLogXModel.job_id = job_id;
            tLogXModel.job_kind = job_kind;
            tLogXModel.head_id = head_id;
            tLogXModel.ck_id = ck_id;
            tLogXModel.index = index;//职位的location
            tLogXModel.bs_data = bs_data;
            JobDetailFragmentActivity.startSingleActivity(context, job_id, job_kind, tLogXModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈跳转传参
     *
     * @param params
     */
    private static void jumpFeedback(String params) {
        // 9 survives only when params is not JSON. A JSON object without selectCode gives -1
        // through getInt.
        int selectCode = 9; //默认为9
        try {
            JSONObject json = new JSONObject(params);
            selectCode = getInt(json, "selectCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startFeedbackActivity(selectCode);
    }

    private static void jumpMyAccount(Activity context) {
        MyAccountActivity.startMyAccountActivity(context);
    }

    private static void jumpSettingPage(Activity context) {
        SettingsActivity.startActivity(context);
    }

    private static void jumpPrivacySetting(Activity context, String params) {
        SchemeUtils.startResPrivacyActivity();
    }

    private static void jumpApplyList(Activity context) {
        ApplyListActivityV427.startApplyListActivity(context);
    }

    private static void jumpHomeResumeActivity(Activity context, final String params) {

        // Waits for the default resume id but then passes the params resId, which is "" when
        // absent.
        ResumeInfoManager.getInstance().getDefaultResId(new OnRequestListener<String>() {
            @Override
            public void onSuccess(String data) {

                try {
                    String resId = "";
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        resId = getString(jsonObject, "resId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SchemeUtils.startResumeHomeActivity(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                BaseUtils.bringAppToFront();
            }

        });
    }

    /**
     * 首页
     * @param context
     * @param params
     */
    private static void jumpTabHomeActivity(Context context, String params) {

        try {
            JSONObject json = new JSONObject(params);
            Intent intent = new Intent();
            intent.setClass(context, TabHomeFragmentActivity.class);
            int current = -1;
            // getInt throws when current is missing, so the catch skips the start and the -1 is
            // never used. Tabs 1, 2 and 3 map to old-scheme codes of the same number, 4 maps to
            // code 5, and any other value maps to code 1.
            current = json.getInt("current");//tab 位置
            switch (current){
                case 1 :
                    intent.setData(Uri.parse(URLDecoder.decode("lptd://td/openwith/1", "utf-8")));
                    break;
                case 2 :
                    intent.setData(Uri.parse(URLDecoder.decode("lptd://td/openwith/2", "utf-8")));
                    break;
                case 3 :
                    intent.setData(Uri.parse(URLDecoder.decode("lptd://td/openwith/3", "utf-8")));
                    break;
                case 4 :
                    intent.setData(Uri.parse(URLDecoder.decode("lptd://td/openwith/5", "utf-8")));
                    break;
                default :
                    intent.setData(Uri.parse(URLDecoder.decode("lptd://td/openwith/1", "utf-8")));
            }

            // openWindowUrl is attached only when non-empty.
            String openWindowUrl = getString(json, "openWindowUrl");//需要打开的h5 url
            if( !TextUtils.isEmpty(openWindowUrl) ){
                intent.putExtra("openWindowUrl", openWindowUrl);
            }

            intent.setAction(Intent.ACTION_VIEW);
            intent.setClass(context, TabHomeFragmentActivity.class);
            // context is the application context passed by jumpTo, so NEW_TASK is needed to start
            // an activity from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 跳转至 聊天 窗口 后端配置的
     * @param context
     * @param params
     */
    private static void jumpToChatActivity(Activity context, String params) {
        try {
            JSONObject json = new JSONObject(params);
            // All three keys are required, because getString throws when a key is missing and the
            // catch ends the route. myUserId must equal the current dynamic user id and imId must
            // equal the stored IM id, otherwise the chat is not opened.
            String imId = json.getString("imId");//自己的imID
            String toImId = json.getString("toImId");//聊天对象imID
            String userId = json.getString("myUserId");//用户userID
            //判断是否是当前用户
            if (!com.calrero.apply.Global.getDynamicUserId().equals(userId)) {
                return;
            }
            //userImlId是获取手机持久化的imID
            if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(toImId)
                    || !imId.equals(UserInfoStore.getUserImId())) {
                return;
            }
            SchemeUtils.startChatActivity(toImId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限设置页
     *
     * @param context
     * @param params
     */
    private static void startPermissionSettingPage(Activity context, String params) {
        SchemeUtils.startSettingPermission();
    }

    /***
     * 微信提现授权
     * @param context
     * @param params
     */
    public static void startAuthWeChatWithdrawal(final Activity context, String params) {

        // Runs only for a live FragmentActivity. Authorisation starts only when the permission
        // callback delivers Boolean true; null or false does nothing.
        if (BaseUtils.isActivitySafe(context) && context instanceof FragmentActivity) {

            PermissionManager.requestSDKPermission(((FragmentActivity) context)
                    , "NAME_SDK_WX_WITHDRAWAL"
                    , PermissionManager.getSDKContent("NAME_SDK_WX_WITHDRAWAL")
                    , "c-app-H5-提现功能授权", new ICommonCallback<Boolean>() {
                @Override
                public void onCommonCallback(Boolean commonData) {
                    if (commonData != null && commonData) {
                        WeChatAuthUtil.authWeChatWithdrawal(context);
                    }
                }
            });

        }
    }

    /***
     * 打开导出简历 弹窗
     * @param context
     * @param params
     */
    private static void showExportResumePopup(Activity context, String params) {
        // Two ShareInfo objects carry the same resume id, strategy and file name. The WeChat one
        // has checkWXSDK set to true and the mail one has it false.
        ShareInfo info = new ShareInfo();
        //组装分享格式参数
        ShareInfo infoS = new ShareInfo();
        try {
            JSONObject jsonObject = new JSONObject(params);
            info.setEncryResId(jsonObject.optString("encryResId", ""));
            infoS.setEncryResId(jsonObject.optString("encryResId", ""));
            info.setStrategyId(jsonObject.optLong("strategyId"));
            infoS.setStrategyId(jsonObject.optLong("strategyId"));
            // With an empty user name the file is "简历.pdf". Otherwise the user's name is prefixed
            // with the "的" particle.
            info.setResumeName(TextUtils.isEmpty(com.calrero.apply.Global.getUserName()) ? "简历.pdf" : com.calrero.apply.Global.getUserName() + "的简历.pdf");
            infoS.setResumeName(TextUtils.isEmpty(com.calrero.apply.Global.getUserName()) ? "简历.pdf" : com.calrero.apply.Global.getUserName() + "的简历.pdf");

            info.checkWXSDK = true;
            infoS.checkWXSDK = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Mail is added before WeChat. The sheet is shown even when the JSON failed, with the
        // unset fields left at their defaults.
        ShareResumeWXFriends wechatFriends = new ShareResumeWXFriends(context);
        wechatFriends.setData(info);

        ShareSendResumeMail smail = new ShareSendResumeMail(context);
        smail.setData(infoS);
        ShareFactory.newInstance()
                .addShareMethod(smail)
                .addShareMethod(wechatFriends)
                .setSaveScene("导出简历模版")
                .shareV1(((FragmentActivity) context).getSupportFragmentManager());
    }


    /******************************************************************************
     * json 解析 long
     ******************************************************************************/
    private static long getLong(JSONObject mJSONObject, String key) {
        // Returns -1 for a missing, null or non-numeric value. org.json coerces numeric strings,
        // so "12" reads as 12. Callers depend on -1 failing their "> 0" checks.
        long key_long = -1;
        try {
            key_long = mJSONObject.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key_long;
    }

    /******************************************************************************
     * json 解析 int
     ******************************************************************************/

    private static int getInt(JSONObject mJSONObject, String key) {
        // Returns -1 when the value is missing or not numeric. A decimal is truncated, so 3.7
        // reads as 3.
        int data_array = -1;
        try {
            data_array = mJSONObject.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_array;
    }



    /******************************************************************************
     * json 解析 String
     ******************************************************************************/
    private static String getString(JSONObject mJSONObject, String key) {
        // Returns "" for a missing key. Non-string values are turned into text, so the number 5
        // reads as "5".
        String data_array = "";
        try {
            data_array = mJSONObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_array;
    }

    /******************************************************************************
     * json 解析 boolean
     ******************************************************************************/
    private static boolean getBoolean(JSONObject mJSONObject, String key) {
        // Returns false when the key is missing or the value is not a boolean.
        boolean data_boo = false;
        try {
            data_boo = mJSONObject.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_boo;
    }

    /***
     * 跳转H5页面方法
     * @param context
     * @param uri
     */
    private static void toWebViewActivityFromH5(Activity context, Uri uri) {
        // getQueryParameter already decodes once, and URLDecoder decodes again, so "%2526" becomes
        // "%26" and then "&". Only a URL that isCalreroHostUrl accepts opens. Otherwise nothing
        // happens, yet jumpTo still returns true.
        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            String decode = URLDecoder.decode(url);
            if (isCalreroHostUrl(decode)) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("redirectUrl", decode);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Scheme and host are lower-cased with the ROOT locale before comparing. Missing either one
     * gives false. Only http and https pass, and the host must equal the fixed domain or end with
     * a dot plus that domain, so a host that contains it anywhere else fails.
     */
    private static boolean isCalreroHostUrl(String url) {
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return "calrero.com".equals(host) || host.endsWith(".calrero.com");
    }

    /******************************************************************************
     * android打开acitivity动画
     ******************************************************************************/
    private static void openActivity(Activity mActivity, Intent intent) {
        // The transition animation is applied after the start call.
        mActivity.startActivity(intent);
        IntentUtil.openActivityAnim(mActivity);
    }

    /******************************************************************************
     * check tools
     ******************************************************************************/

    private static boolean isHttpScheme(Uri uri) {
        // Accepts only the http and https schemes. A null Uri or scheme gives false.
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        if (BaseUtils.equals(scheme, "http") || BaseUtils.equals(scheme, "https")) {
            return true;
        }
        return false;
    }

    /**
     * Both parts must match: scheme lptd and host lp. A missing host, as in an opaque link, gives
     * false.
     */
    private static boolean isNewScheme(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (BaseUtils.equals(scheme, "lptd") &&
                BaseUtils.equals(host, "lp")) {
            return true;
        }
        return false;
    }

    /**
     * Tests only the text prefix, so it is also true for lp-host links and for any string starting
     * with those four letters, such as a scheme "lptdx". jumpTo therefore calls it only after
     * isNewScheme.
     */
    public static boolean isOldScheme(Uri uri) {
        if (uri == null) return false;
        if (uri.toString().startsWith("lptd")) {
            return true;
        }
        return false;
    }

    /**
     * 精彩直播列表页
     *
     * @param params
     */
    private static void startWonderfulLiveListActivity(String params) {
        // optInt and optString already cover missing keys. The 0 and "" defaults here remain only
        // when params is not JSON at all.
        int mode = 0;
        String title = "";
        try {
            JSONObject json = new JSONObject(params);
            mode = json.optInt("mode", 0);
            title = json.optString("title", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SchemeUtils.startWonderfulLiveActivity(mode, title);
    }
}
