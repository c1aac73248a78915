/*
 * Turns the app's navigation requests into router jumps. Nearly every static method builds a path
 * on LPRouter's activity jump manager, attaches the caller's values as named extras, sets an enter
 * and exit animation, and calls navigation. Overloads form chains: the shorter forms fill in
 * defaults (empty strings, null beans, index 0) and call the last form, which is the one that
 * touches the router. Where a context is needed, the private getContext prefers the activity on
 * top of LPActivityStackManager's stack and falls back to the application context. Web and
 * live-room entry wait on the cached A/B test data, and the map and video interview pages open
 * only after a permission request on the top FragmentActivity succeeds.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.ApplyWishDetailPageParam;
import com.calrero.base.bean.ExtraInviteApply;
import com.calrero.base.bean.HunterEvaluationPageParam;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.bean.RecruiterHomePageTLogBean;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.bean.VideoInterviewPreparePageParamBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.builder.NewPositionFragmentBuilder;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.LiveProviderManager;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.lovebridge.manager.BridgeGuideProviderManager;
import com.calrero.router.core.LPRouter;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields. Each call reads the router, activity stack and cache
 * singletons at the moment it runs, so calls can be made in any order without setup.
 */
public class SchemeUtils {

    /**
     * 应用首页
     */
    public static void startSplashActivity() {
        // The splash page uses tran_no for both animations, like the home jumps below, while
        // detail pages slide in with tran_next_in and tran_next_out. No context is passed to
        // navigation here, unlike the jumps that call getContext().
        LPRouter.getInstance().getActivityJumpManager().build("/app/lptd://lp/p/splash")
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation();
    }

    /**
     * 登录页面
     */
    public static void startLoginPage() {
        // Login always goes through the one-key login page; this class has no separate route for a
        // plain login screen.
        startOneKeyLoginPage();
    }

    /**
     * 登录页面
     */
    public static void startOneKeyLoginPage() {
        // Delegated to the login provider rather than built with LPRouter, so that provider
        // decides which screen appears.
        LoginProviderManager.getInstance().startOneKeyLoginPage();
    }

    /**
     * 猎头/公司首页
     *
     * @param company_id
     */
    public static void startCompanyHomePageActivity(String company_id) {
        // Long.parseLong is used, matching the long the result is stored in. Any id that does
        // not parse as a long throws and is treated like invalid input, and then no page opens.
        long comId;
        try {
            comId = Long.parseLong(company_id);
        } catch (Exception e) {
            e.printStackTrace();
            comId = -1;
        }
        // Zero and negative ids are rejected along with unparsable ones. "123" opens the page for
        // company 123, while "0", "-5" or "abc" (which becomes -1) return without navigating.
        if (comId <= 0) {
            return;
        }
        // A parsed id gets the chain's defaults: subJobKind is null here, and the overloads below
        // add selectIndex 0, an empty sfrom and a null tracking bean.
        startCompanyHomePageActivity(comId, null);
    }

    /**
     * 猎头/公司首页
     *
     * @param company_id
     * @param subJobKind 职位类型
     */
    public static void startCompanyHomePageActivity(long company_id, String subJobKind) {
        // Tab index 0 is the default when no tab is chosen.
        startCompanyHomePageActivity(company_id, subJobKind, 0);
    }

    /**
     * 猎头/公司首页
     *
     * @param company_id
     * @param subJobKind  职位类型
     * @param selectIndex 选中tab类型
     */
    public static void startCompanyHomePageActivity(long company_id, String subJobKind, int selectIndex) {
        // An empty string, not null, is used for sfrom.
        startCompanyHomePageActivity(company_id, subJobKind, selectIndex, "");
    }

    /**
     * 猎头/公司首页
     *
     * @param company_id
     * @param subJobKind  职位类型
     * @param selectIndex 选中tab类型
     * @param sfrom       sfrom
     */
    public static void startCompanyHomePageActivity(long company_id, String subJobKind, int selectIndex, String sfrom) {
        // No off-app tracking data is available on this path, so a null bean is passed on.
        startCompanyHomePageActivity(company_id, subJobKind, selectIndex, sfrom, null);
    }

    /**
     * 猎头/公司首页
     * @param company_id
     * @param subJobKind  职位类型
     * @param selectIndex 选中tab类型
     * @param sfrom       sfrom
     * @param Tracking2FeInfoModelInfo  端外信息埋点实体类
     * */
    public static void startCompanyHomePageActivity(long company_id, String subJobKind, int selectIndex, String sfrom,Tracking2FeInfoTLog Tracking2FeInfoModelInfo) {
        // The shorter forms all end in this overload. The company id travels under the key
        // user_id, and the receiving page reads it by that exact key. KEY_SELECT_INDEX carries the
        // starting tab.
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/companyHomePage")
                .withLong("user_id", company_id)
                .withString("subJobKind", subJobKind)
                .withInt("KEY_SELECT_INDEX", selectIndex)
                .withString("sfrom", sfrom)
                .withSerializable("Tracking2FeInfoTLog", Tracking2FeInfoModelInfo)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 开启聊天窗口
     *
     * @param to_im_id
     */
    public static void startChatActivity(String to_im_id) {
        // Empty refer and sfrom are passed rather than null, so the chat page gets both keys with
        // empty values.
        startChatActivity(to_im_id, "", "");
    }

    /**
     * 开启聊天窗口
     *
     * @param to_im_id
     * @param refer    refer
     * @param sfrom    sfrom
     */
    public static void startChatActivity(String to_im_id, String refer, String sfrom) {
        // Passing getContext() starts the chat from the top activity when there is one, and
        // otherwise from the application context.
        LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/p/chat")
                .withString("TO_IMID", to_im_id)
                .withString("refer", refer)
                .withString("sfrom", sfrom)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 打开web页
     *
     * @param url
     */
    public static void startWebViewActivity(String url) {
        // The title bar is shown by default; the live-room check in the two-argument form still
        // applies.
        startWebViewActivity(url, true);
    }

    /**
     * 打开web页
     *
     * @param url
     * @param showTitlebar 是否显示TitleBar
     */
    public static void startWebViewActivity(final String url, final boolean showTitlebar) {
        // The jump waits for the A/B test data from MemoryCacheManager, so the page opens inside
        // the callback, which need not run before this method returns. url and showTitlebar are
        // final so the anonymous callback can capture them.
        MemoryCacheManager.getInstance().getABTestData(new ICommonCallback<ABTestResult.Data>() {
            @Override
            public void onCommonCallback(ABTestResult.Data data) {
                // The short-circuit order matters: the live provider is asked to open url only
                // when data exists and the live switch is on. If the provider returns true, the
                // URL was handled as a live room and the web view is skipped. Null data, a switch
                // that is off, or a false result all fall through to the web view.
                if (data != null && data.isLiveSwitch() &&
                        LiveProviderManager.getInstance().openLiveActivityFromUrl(getContext(), url)) {
                    return;
                }
                // redirectUrl carries the address and show_title_bar the flag.
                // startWebViewForResumePreview uses this same webview route.
                LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/webview")
                        .withString("redirectUrl", url)
                        .withBoolean("show_title_bar", showTitlebar)
                        .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                        .navigation();
            }
        });
    }


    /**
     * 打开web页
     *
     * @param url
     * @param selfUrl
     */
    public static void startWebViewForResumePreview(String url, String selfUrl) {
        // Unlike startWebViewActivity, this skips the A/B and live-room check and opens the
        // webview at once. It adds scheme_resume_url next to redirectUrl.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/webview")
                .withString("redirectUrl", url)
                .withString("scheme_resume_url", selfUrl)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation();
    }

    /**
     * 职位详情
     *
     * @param job_id
     * @param job_kind
     */
    public static void startJobDetailActivity(long job_id, String job_kind, String as_from) {
        // Builds the tracking model from the three arguments, so job_id and job_kind reach the
        // page both as plain extras and inside detailTlog.
        LPJobDetailModel detailTlog = new LPJobDetailModel();
        detailTlog.job_id = job_id;
        detailTlog.job_kind = job_kind;
        detailTlog.as_from = as_from;
        // Continues the chain, which later adds an empty referer and an empty sfrom.
        startJobDetailActivity(job_id, job_kind, detailTlog);
    }

    /**
     * 职位详情
     *
     * @param job_id
     * @param job_kind
     */
    public static void startJobDetailActivityV1(long job_id, String job_kind, String from, String liveId, String boostData) {
        // Same as the three-argument form, but it also records live_id and bs_data in the tracking
        // model; the from argument is stored in as_from.
        LPJobDetailModel detailTlog = new LPJobDetailModel();
        detailTlog.job_id = job_id;
        detailTlog.job_kind = job_kind;
        detailTlog.as_from = from;
        detailTlog.live_id = liveId;
        detailTlog.bs_data = boostData;
        startJobDetailActivity(job_id, job_kind, detailTlog);
    }

    /**
     * 职位详情
     *
     * @param job_id
     * @param job_kind
     */
    public static void startJobDetailActivity(long job_id, String job_kind, LPJobDetailModel detailTlog) {
        // Adds an empty referer here; the next overload then adds an empty sfrom.
        startJobDetailActivity(job_id, job_kind, detailTlog, "");
    }

    /**
     * 职位详情
     *
     * @param job_id
     * @param job_kind
     */
    public static void startJobDetailActivity(long job_id, String job_kind, LPJobDetailModel detailTlog, String referer) {
        startJobDetailActivity(job_id, job_kind, detailTlog, referer, "");
    }

    /**
     * 职位详情
     *
     * @param job_id
     * @param job_kind
     */
    public static void startJobDetailActivity(long job_id, String job_kind, LPJobDetailModel detailTlog, String referer, String sfrom) {
        // The last overload in the job-detail chain and the only one that calls the router.
        // Callers reaching it through the shorter forms get empty referer and sfrom values.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/jobDetail")
                .withLong("job_id", job_id)
                .withString("job_kind", job_kind)
                .withString("referer", referer)
                .withString("sfrom", sfrom)
                .withSerializable("detailTlog", detailTlog)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }


    /**
     * 职位详情列表（非推荐职位列表
     *
     * @param dataStr 职位列表，以及当前位置
     */
    public static void startJobDetailListActivity(String dataStr) {
        // Uses the same jobDetail route as the single-job form but sends only JOB_DATA_KEY, a
        // String passed as a Serializable, with no job_id. The two cases differ only in the keys
        // they carry.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/jobDetail")
                .withSerializable("JOB_DATA_KEY", dataStr)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 求职意向/个人作品
     */
    public static void startPortFoilActivity() {
        // Started with getContext(), so from the top activity when one is on the stack.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/personalPortfolio")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 用户认领引导页面
     */
    public static void startUserReturnGuideActivity() {
        // Same context choice and animations as the portfolio page above.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/userReturnGuide")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * Hands the URL to ApplyProviderManager's dispatcher and returns its boolean unchanged. The
     * context is the Activity passed in, not getContext().
     */
    public static boolean routerManagerJumpTo(String url, Activity context) {
         return ApplyProviderManager.getInstance().dispatchRouter(context, url);
    }

    /**
     * 求职者和前辈主页
     *
     * @param user_id
     * @param type    用户类型
     */
    public static void startOtherHomePageActivity(String user_id, int type) {
        // Here i_type comes from the caller, while the other personalHomePage jumps fix it: 4 for
        // the startSelvoLiaHomePageActivity forms and 2 for the HR forms.
        LPRouter.getInstance().getActivityJumpManager().build("/userhome/lptd://lp/p/personalHomePage")
                .withString("user_id", user_id)
                .withInt("i_type", type)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 猎聘首页
     *
     * @param user_id
     * @param tLogBean:埋点
     */
    public static void startSelvoLiaHomePageActivity(String user_id, RecruiterHomePageTLogBean tLogBean) {
        // All home-page variants share the personalHomePage route and differ by i_type. This
        // overload uses 4, like the other startSelvoLiaHomePageActivity forms.
        LPRouter.getInstance().getActivityJumpManager().build("/userhome/lptd://lp/p/personalHomePage")
                .withString("user_id", user_id)
                .withSerializable("tlog_info", tLogBean)
                .withInt("i_type", 4)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 猎聘首页
     *
     * @param user_id
     */
    public static void startSelvoLiaHomePageActivity(String user_id) {
        // Same as the tracking-bean form, without tlog_info.
        LPRouter.getInstance().getActivityJumpManager().build("/userhome/lptd://lp/p/personalHomePage")
                .withString("user_id", user_id)
                .withInt("i_type", 4)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 猎聘首页
     * @param context :跳转Page页面 ；
     * @param user_id ：用户ID ;
     * @param requestCode：跳转时获取该Page页面返回的数据
     */
    public static void startSelvoLiaHomePageActivity(Activity context, String user_id, int requestCode) {
        // The Activity and requestCode go to navigation, so the home page is started for a result
        // that returns to that Activity.
        LPRouter.getInstance().getActivityJumpManager().build("/userhome/lptd://lp/p/personalHomePage")
                .withString("user_id", user_id)
                .withInt("i_type", 4)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(context, requestCode);
    }

    /**
     * HR个人首页
     *
     * @param user_id
     */
    public static void startHRHomePageActivity(String user_id) {
        // Passes an empty from, so as_from is sent as an empty string.
        startHRHomePageActivity(user_id, "");
    }

    /**
     * HR个人首页
     *
     * @param user_id
     * @param from
     */
    public static void startHRHomePageActivity(String user_id, String from) {
        // as_from carries the caller's source; i_type 2 marks the HR form of the shared home page.
        LPRouter.getInstance().getActivityJumpManager().build("/userhome/lptd://lp/p/personalHomePage")
                .withString("user_id", user_id)
                .withInt("i_type", 2)
                .withString("as_from", from)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * HR个人首页
     *
     * @param user_id
     */
    public static void startHRHomePageActivity(String user_id, RecruiterHomePageTLogBean tLogBean) {
        // This HR variant sends tlog_info but no as_from, unlike the String overload.
        LPRouter.getInstance().getActivityJumpManager().build("/userhome/lptd://lp/p/personalHomePage")
                .withString("user_id", user_id)
                .withInt("i_type", 2)
                .withSerializable("tlog_info", tLogBean)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 手机号登录补充信息
     *
     * @param fromtype 来源
     */
    public static void startAddSelfInformationActivity(String fromtype) {
        // FROM_TYPE passes the caller's source value through unchanged.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/addSelfInformation")
                .withString("FROM_TYPE", fromtype)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 转到首页
     */
    public static void startApplyHomeActivity() {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
        // FLAG_ACTIVITY_CLEAR_TOP means that if the home activity already exists in the task, the
        // activities above it are finished instead of a second copy being stacked.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/applyHome")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation();
    }

    /**
     * 转到首页
     */
    public static void startApplyHomeActivity(String jobCode, int sortType) {
        // Same flags and route as the no-argument form, plus jobCode and sortType for the home
        // page.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/applyHome")
                .withInt("sortType", sortType)
                .withString("jobCode", jobCode)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation();
    }

    /**
     * 转到发现
     *
     * @param showIndex 当前发现页需要展示哪个tab
     */
    public static void showTabDiscover(int showIndex) {
        // Reuses the home route with the same flags. The discover extra carries a scheme string,
        // and discover_show_index carries the tab to show.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/applyHome")
                .withString("discover", "lptd://lp/p/discover")
                .withInt("discover_show_index", showIndex)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation();
    }

    /**
     * 打开图片浏览页面
     *
     * @param url
     */
    public static void startShowImage(String url) {
        // Wraps the single URL in a one-element list because the viewer takes a list; selected 0
        // then points at that only image.
        List<String> imgurlList = new ArrayList<>();
        imgurlList.add(url);
        // The cast to Serializable holds because the list is an ArrayList. view_mode is fixed at 3
        // for this entry point, and no transition is set.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/showImage")
                .withSerializable("list", (Serializable) imgurlList)
                .withInt("view_mode", 3)
                .withInt("selected", 0)
                .navigation();
    }

    /**
     * 打开谁看了我得界面
     */
    public static void startWhoSeeMeActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/whoSeeMe")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 猎聘顾问
     *
     * @param secretary
     */
    public static void startSecretaryActivity(int secretary) {
        // secretary is passed through as an int extra, and its value is not checked.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/lpSecretary")
                .withInt("secretary", secretary)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 参与职位列表页
     */
    public static void startInviteApplyActivity() {
        // When no extra data is given, a null bean is sent under invite_apply.
        startInviteApplyActivity(null);
    }

    /**
     * 参与职位列表页
     *
     * @param invite_apply invite_apply
     */
    public static void startInviteApplyActivity(ExtraInviteApply invite_apply) {
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/inviteApply")
                .withSerializable("invite_apply", invite_apply)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 聊天页面自动招呼
     */
    public static void startSayHelloActivity() {
        // Opens with no transition and no context argument.
        LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/p/autoSayHiActivity").navigation();
    }

    /**
     * 求职维权指引页面
     */
    public static void startSafetyGuideActivity() {
        // Goes through startWebViewActivity, so the A/B live-room check also runs on this fixed
        // URL.
        startWebViewActivity(BaseUrlConstants.H5_SAFETY_GUIDE_LINK, true);
    }

    /**
     * 招聘安全指南
     */
    public static void startSafetyServerCenterActivity() {
        // Like the safety guide, this goes through the web view path with its A/B check and shows
        // the title bar.
        startWebViewActivity(BaseUrlConstants.H5_SAFETY_SERVER_CENTER, true);
    }

    /**
     * 举报/投诉页
     *
     * @param list
     * @param defaultcode
     * @param jobId       ID
     * @param job_kind
     * @param from
     */
    public static void startReportUserActivity(List<NameCodeBean> list, String defaultcode, String jobId, String job_kind, String from) {
        // H5_REPORT_LINK is formatted with the target type "user", jobId, job_kind and
        // defaultcode. The resulting URL opens in the web view with its title bar.
        startWebViewActivity(String.format(BaseUrlConstants.H5_REPORT_LINK, "user", jobId, job_kind, defaultcode), true);
    }

    /**
     * 举报职位
     *
     * @param list
     * @param id
     * @param title
     */
    public static void startReportJobActivity(List<NameCodeBean> list, long id, String title) {
        // Formatted with the target type "job", the numeric id, the title and "job" as the last
        // value.
        startWebViewActivity(String.format(BaseUrlConstants.H5_REPORT_LINK, "job", id, title, "job"), true);
    }

    /**
     * 举报公司
     *
     * @param companyId
     * @param list
     */
    public static void startReportCompanyActivity(List<NameCodeBean> list, long companyId) {
        // Formatted with "company", the company id, the fixed "1" and "company".
        startWebViewActivity(String.format(BaseUrlConstants.H5_REPORT_LINK, "company", companyId, "1", "company"), true);
    }

    /**
     * 地图导航
     *
     * @param longitude LONGITUDE
     * @param latitude  LATITUDE
     * @param address   ADDRESS
     */
    public static void startMapToCompanyActivity(final Double longitude,
                                                 final Double latitude,
                                                 final String address,
                                                 final String title,
                                                 final String desc) {
        // The top activity is read now, before the permission prompt. If there is none, if it
        // fails BaseUtils.isActivitySafe, or if it is not a FragmentActivity, the method returns
        // without asking for permission or opening the map.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        if (BaseUtils.isActivitySafe(activity) && activity instanceof FragmentActivity) {
            // title and desc are handed to the location permission request. The map jump runs only
            // in the listener's onSuccess, so a denied request opens nothing.
            PermissionManager.requestLocationPermission((FragmentActivity) activity,
                    "NAME_SDK_VIDEO_TALK",
                    title,
                    desc,
                    new OnRequestListenerAdapter<String[]>() {
                        @Override
                        public void onSuccess(String[] args) {
                            // The adapter's own onSuccess runs before the jump.
                            super.onSuccess(args);
                            // The coordinates and address come from the final parameters captured
                            // when the method was called, not from any later state.
                            LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/mapToCompany")
                                    .withDouble("LOCATION_LONGITUDE", longitude)
                                    .withDouble("LOCATION_LATITUDE", latitude)
                                    .withString("LOCATION_ADDRESS", address).navigation();
                        }
                    });
        }
    }

    /**
     * 技能标签
     */
    public static void startSkillTagActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/skillTag")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 相关公司页面
     *
     * @param company_id
     */
    public static void startRelatedCompanyActivity(long company_id) {
        // This page reads COMPANY_ID, while the company home page takes the same kind of id under
        // user_id.
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/relatedCompany")
                .withLong("COMPANY_ID", company_id)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 简历个人信息页详情页
     *
     * @param isChinese
     * @param operation
     * @param externalExe 是否为外部跳入简历编辑
     */
    public static void startResumPersonalInformation(int isChinese, int operation, boolean externalExe) {

        // The flag goes under the key spelled exteral, and extras are matched by exact key, so the
        // receiving page must read it under that spelling.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/resumePersonalInformation")
                .withInt("isChinese", isChinese)
                .withInt("operation", operation)
                .withBoolean("exteral", externalExe)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 求职者查看大图
     *
     * @param url
     */
    public static void startShowBigImageActivity(String url) {
        // The right-side button is hidden by default.
        startShowBigImageActivity(url, false);
    }

    /**
     * 查看大图
     *
     * @param url          url
     * @param showRightBtn 是否显示右侧操作按钮
     */
    public static void startShowBigImageActivity(String url, boolean showRightBtn) {
        // url and showRightBtn pass straight through under their own names.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/showBigImage")
                .withString("url", url)
                .withBoolean("showRightBtn", showRightBtn)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 推荐公司
     *
     * @param pageTitle
     */
    public static void startRecommendCompanyActivity(String pageTitle) {
        // The recommended-company and recommended-hunter pages differ only in route; both take
        // PAGE_TITLE.
        LPRouter.getInstance().getActivityJumpManager().build("/discover/lptd://lp/p/recCompany")
                .withString("PAGE_TITLE", pageTitle)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 推荐前辈
     *
     * @param pageTitle
     */
    public static void startRecommendHunterActivity(String pageTitle) {
        LPRouter.getInstance().getActivityJumpManager().build("/discover/lptd://lp/p/recHunter")
                .withString("PAGE_TITLE", pageTitle)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 消息通知设置
     */
    public static void startSettingNotificationActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/settingMsgNotification")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 语言能力
     *
     * @param resId  简历id
     * @param langId 语言id
     */
    public static void startLanguageSkillActivity(String resId, long langId) {
        // langId travels as a long and resId as a String. This page opens with tran_no, like
        // resExtraInfo and selfDesc below.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/resLang")
                .withString("resId", resId)
                .withLong("langId", langId)
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation();
    }

    /**
     * 附加信息
     *
     * @param resId 简历id
     */
    public static void startExtraInfoActivity(String resId) {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/resExtraInfo")
                .withString("resId", resId)
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation();
    }

    /**
     * 自我描述
     *
     * @param resId 简历id
     */
    public static void startSelfDescActivity(String resId) {
        // An empty selfDesc is sent rather than null.
        startSelfDescActivity(resId, "");
    }

    /**
     * 自我描述
     *
     * @param resId    简历id
     * @param selfDesc selfDesc
     */
    public static void startSelfDescActivity(String resId, String selfDesc) {
        // Started with getContext() and no slide animation.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/selfDesc")
                .withString("resId", resId)
                .withString("selfDesc", selfDesc)
                .withTransition(R.anim.tran_no, R.anim.tran_no).navigation(getContext());
    }

    /**
     * 附加信息
     *
     * @param resId    简历id
     * @param isChinse 中文
     */
    public static void startAdditionalInfoActivity(String isChinse, String resId, String selfDesc) {
        // isChinse comes before resId in the parameters. The keys ResID and SelfDescr differ in
        // case from the resId and selfDesc used by other routes, and extras match
        // case-sensitively.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/additionalInfo")
                .withString("isChinese", isChinse)
                .withString("ResID", resId)
                .withString("SelfDescr", selfDesc)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 启动权限引导页
     */
    public static void startPermissionGuideActivity() {
        // Handed to the bridge guide provider instead of the router.
        BridgeGuideProviderManager.getInstance().startPermissionGuideActivity();
    }

    /**
     * 启动设置权限页
     */
    public static void startSettingPermission() {
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/settingPermission").navigation();
    }

    /**
     * 创建职位首页
     */
    public static void startNewPositionActivity() {
        // A null builder is sent when none is given.
        startNewPositionActivity(null);
    }

    /**
     * 创建职位首页
     */
    public static void startNewPositionActivity(NewPositionFragmentBuilder builder) {
        LPRouter.getInstance().getActivityJumpManager().build("/position/lptd://lp/p/newPosition")
                .withSerializable("fragment_builder_new_position", builder)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 相似职位
     *
     * @param job_id
     * @param job_kind
     */
    public static void startSimilarPositionsActivity(long job_id, String job_kind) {
        // The keys job_id and job_kind match those of the job-detail route.
        LPRouter.getInstance().getActivityJumpManager().build("/position/lptd://lp/p/similarPositon")
                .withLong("job_id", job_id)
                .withString("job_kind", job_kind)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 搜索职位
     */
    public static void startSearchPositionActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/searchPosition")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 完善资料
     */
    public static void startCompleteInfoActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/completeInfo")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * Alias of startCompleteInfoActivity, with the same route and animations.
     */
    public static void startCompleteInformation() {
        startCompleteInfoActivity();
    }

    /**
     * 意见反馈
     */
    public static void startFeedbackActivity(int selectCode) {
        // selectCode goes to the feedback page as an int.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/feedback")
                .withInt("selectCode", selectCode)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }


    /**
     * 裁剪图片
     *
     * @param originUri
     * @param saveFileUri
     */
    public static void startOCRCropImageActivity(Uri originUri, Uri saveFileUri, int x, int y) {
        // Both Uris go as Parcelables under source and output, with x and y under aspect_x and
        // aspect_y. No transition is set.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/OCRCropImage")
                .withParcelable("source", originUri)
                .withInt("aspect_x", x)
                .withInt("aspect_y", y)
                .withParcelable("output", saveFileUri)
                .navigation();
    }

    /**
     * 在线面试界面
     *
     * @param onlineInterviewInfoBean
     */
    public static void startOnlineInterviewActivity(final OnlineInterviewInfoBean onlineInterviewInfoBean) {
        // As with the map jump, nothing happens unless the top activity passes isActivitySafe and
        // is a FragmentActivity.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        if (BaseUtils.isActivitySafe(activity) && activity instanceof FragmentActivity) {
            // Requests the SDK permission for NAME_SDK_AUDIO_TALK, using the text that
            // PermissionManager.getSDKContent returns for that name plus the two fixed strings.
            PermissionManager.requestSDKPermission((FragmentActivity) activity,
                    "NAME_SDK_AUDIO_TALK",
                    PermissionManager.getSDKContent("NAME_SDK_AUDIO_TALK"),
                    "video",
                    "c-app-进入面试间",
                    new ICommonCallback<Boolean>() {
                        @Override
                        public void onCommonCallback(Boolean aBoolean) {
                            // A null or false result stops here without opening the interview
                            // page. The null check comes first, so unboxing the Boolean in the
                            // negation cannot throw.
                            if (aBoolean == null || !aBoolean) {
                                return;
                            }
                            // onlineInterviewInfoBean is final so the callback can send it under
                            // interviewInfo.
                            LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/p/videoInterview")
                                    .withSerializable("interviewInfo", onlineInterviewInfoBean)
                                    .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
                        }
                    });
        }
    }

    /**
     * 面试详情
     *
     * @param invitationId
     */
    public static void startInterviewDetailActivity(long invitationId) {
        // This route has /f/ in its path instead of /p/, as identityChange does.
        LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/f/interview_detail")
                .withLong("invitationId", invitationId)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 面试间列表
     */
    public static void startInterviewListActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/p/interviewList")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 跳转视频房间
     *
     * @param pageParamBean
     */
    public static void startInterviewRoomActivity(final VideoInterviewPreparePageParamBean pageParamBean) {
        // pageParamBean goes under a key of the same name. Unlike the online interview entry, no
        // permission is requested here.
        LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/p/interviewRoom")
                .withSerializable("pageParamBean", pageParamBean)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 学生认证
     *
     * @param context context
     */
    public static void startStudentToApplyActivity(Context context) {
        // Uses the context the caller gives, not getContext().
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/studentToSocial")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(context);
    }

    /**
     * 操作选择完善信息页
     *
     * @param context context
     */
    public static void startIdentityChangeCompleteInfoActivity(Context context) {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/identityChangeCompleteInfo")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(context);
    }

    /**
     * 播放公司视频
     */
    public static void startCompanyVideoActivity(String videoUrl, long companyId) {
        // The id goes as a long under compId and the address under videoUrl.
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/companyVideo")
                .withLong("compId", companyId)
                .withString("videoUrl", videoUrl)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }


    /**
     * Used by the jumps that call navigation(getContext()). The top activity is preferred, and
     * when the stack returns null the application context from BaseApplication is used.
     */
    private static Context getContext() {
        Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
        return topActivity != null ? topActivity : BaseApplication.getGlobalContext();
    }

    public static void startShieldCompanyActivity() {
        // Started from getContext(), like the add-shield page below.
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/shieldCompany")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }

    public static void startAddShieldCompanyActivity(){
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/addShieldCompany")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }

    /**
     * 公司未找到界面
     *
     * @param companyName
     */
    public static void startCompanyNotFoundPageActivity(String companyName) {
        // The company name is passed as given, under COMPANY_NAME.
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/notFound")
                .withString("COMPANY_NAME", companyName)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }

    /**
     * 简历编辑主页
     */
    public static void startResumeHomeActivity() {
        // An empty resId, not null, is sent to the resume home page.
        startResumeHomeActivity("");
    }

    /**
     * 简历编辑主页
     *
     * @param resId 简历id
     */
    public static void startResumeHomeActivity(String resId) {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/homeResume")
                .withString("resId", resId)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 求职意向列表
     */
    public static void startApplyWishHomeActivity() {
        // An empty resId, not null, is sent to the list page.
        startApplyWishHomeActivity("");
    }

    /**
     * 求职意向列表
     *
     * @param resId 简历id
     */
    public static void startApplyWishHomeActivity(String resId) {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/applyWishHome")
                .withString("resId", resId)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 求职意向详情页面
     *
     * @param resId       简历id
     * @param applyWishId 求职意向id
     */
    public static void startApplyWishDetailActivity(String resId, long applyWishId) {
        // Packs resId and applyWishId into one page-param bean, so both entry points send a single
        // career_param value.
        ApplyWishDetailPageParam param = new ApplyWishDetailPageParam();
        param.setResId(resId);
        param.setApplyWishId(applyWishId);
        startApplyWishDetailActivity(param);
    }

    /**
     * 求职意向详情页面
     *
     * @param applyWishDetailPageParam 求职意向Page页面请求参数实体bean
     */
    public static void startApplyWishDetailActivity(ApplyWishDetailPageParam applyWishDetailPageParam) {
        // No transition is set for this page, unlike most resume routes.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/applyWishDetail")
                .withSerializable("career_param", applyWishDetailPageParam)
                .navigation(getContext());
    }

    /**
     * 简历中个人隐私界面
     */
    public static void startResPrivacyActivity() {
        // The privacy setting and phone privacy pages take no extras and start from getContext().
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/privacySetting")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }


    /**
     * 简历中隐私保护功能界面
     */
    public static void startPhonePrivacyActivity() {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/phonePrivacy")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }

    /**
     * 简历中个人隐私界面之联系时间界面
     *
     * @param selectCode 联系时间中代码项
     */
    public static void startResumeContactTimeActivity(String selectCode) {
        // selectCode is the chosen contact-time code, passed as a String. contactLimit and
        // whoSeeRes below use the same key.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/contactTime")
                .withString("selectCode", selectCode)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 简历中个人隐私界面之联系方式权限界面
     *
     * @param selectCode 联系方式权限中代码项
     */
    public static void startResumeContactLimitActivity(String selectCode) {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/contactLimit")
                .withString("selectCode", selectCode)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 简历中个人隐私界面之简历公开范围界面
     *
     * @param selectCode 简历公开范围代码项
     */
    public static void startResOpenActivity(String selectCode) {
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/whoSeeRes")
                .withString("selectCode", selectCode)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 今日职位界面
     */
    public static void startTodayMatchActivity() {
        // Takes no extras and starts from getContext().
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/todayMatch")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }


    /**
     * 身份解绑
     *
     * @param context context
     */
    public static void startIdentityChangeActivity(Context context) {

        // Starts from the caller's context instead of getContext().
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/f/identityChange")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(context);
    }

    /**
     * 网申进度列表（求职者）
     */
    public static void startOnlineApplicationListActivity(String entrance) {
        // entrance is sent under the key title.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/onlineApplicationList")
                .withString("title", entrance)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }

    /**
     * 网申进度详情（求职者视角）
     *
     * @param applyId 申请记录ID
     * @param tab     选中的tab
     */
    public static void startStudentOnlineApplicationDetailActivity(long applyId, int tab) {
        // applyId goes under ID_ONLINE_APPLICATION and tab under KEY_TAB_ONLINE_APPLICATION.
        // navigation is called with no context.
        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/studentOnlineApplicationHomePage")
                .withLong("ID_ONLINE_APPLICATION", applyId)
                .withInt("KEY_TAB_ONLINE_APPLICATION", tab)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation();
    }


    /**
     * 网申添加查询入口
     */
    public static void startOfflineApplicationListActivity() {

        // Takes no extras and starts from getContext(), like the two jumps that follow.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/offlineApplicationList")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }

    /**
     * 跳转网申fragment
     */
    public static void startMyOnlineApplicationListActivity() {

        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/myOnlineApplicationList")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }


    /**
     * 跳转到猎聘招聘APP编辑企业信息
     */
    public static void startSwitchToRecruitActivity() {

        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/switchToRecruit")
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation(getContext());
    }

    /**
     * 直播列表
     *
     * @param mode  列表模式
     * @param title 标题
     */
    public static void startWonderfulLiveActivity(int mode, String title) {
        // mode and title pass straight through to the live list page.
        LPRouter.getInstance().getActivityJumpManager().build("/discover/lptd://lp/p/liveList")
                .withInt("mode", mode)
                .withString("title", title)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out).navigation(getContext());
    }


    /**
     * 发送邮件页面
     *
     * @param strategyId  strategyId
     * @param encryResId  encryResId
     * @param resumeArray resumeArray
     */
    public static void startSendResumeMailActivity(Long strategyId, String encryResId, String resumeArray) {
        // resumeArray is sent under resumeName and encryResId under its own name. No transition is
        // set.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/sendResumeMail")
                .withString("encryResId", encryResId)
                .withString("resumeName", resumeArray)
                .withLong("strategyId", strategyId)
                .navigation(getContext());
    }

    /**
     * @param activity    Activity
     * @param allJobTitle 职称列表
     * @param jobTitleMap 已选职称
     * @param requestCode
     */
    public static void startSearchConditionJobTitlesActivity(Activity activity,
                                                             List allJobTitle,
                                                             Map jobTitleMap,
                                                             int requestCode) {
        // Both raw collections are cast to Serializable, so a List or Map that does not implement
        // it throws ClassCastException here. The page opens with the bottom slide-in animation,
        // and its result returns to the given activity under requestCode.
        LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/SearchConditionJobTitles")
                .withSerializable(BaseConstants.CONDITION_JOBTITLES_INFO, (Serializable) allJobTitle)
                .withSerializable(BaseConstants.CONDITION_JOBTITLES, (Serializable) jobTitleMap)
                .withTransition(R.anim.base_anim_bottom_in, R.anim.base_anim_bottom_silent)
                .navigation(activity, requestCode);
    }

    /**
     * 求职者评价HR
     *
     * @param pageParam 实体类
     */
    public static void startHunterEvaluationActivity(HunterEvaluationPageParam pageParam) {
        // The evaluation param goes under KEY_HUNTER_EVALUATION, with no transition.
        LPRouter.getInstance().getActivityJumpManager().build("/im/lptd://lp/p/hunterEvaluation")
                .withSerializable("KEY_HUNTER_EVALUATION", pageParam)
                .navigation(getContext());
    }

    /*
     * 启动直播间,做ab测试
     * url：未开启直播开关时跳转的地址
     * liveId ：直播Id
     * */
    public static void statLiveActivityAB(final String url, final String liveId, final Activity activity) {
        // Like startWebViewActivity, this waits for the cached A/B data before choosing a
        // destination, so the choice happens inside the callback.
        MemoryCacheManager.getInstance().getABTestData(new ICommonCallback<ABTestResult.Data>() {
            @Override
            public void onCommonCallback(ABTestResult.Data data) {
                // With the switch on, the live room opens by liveId. Otherwise, including when
                // data is null, url is dispatched through routerManagerJumpTo, and the boolean it
                // returns is not used here.
                if (data != null && data.isLiveSwitch()) {
                    statLiveActivity(liveId, activity);
                } else {
                    routerManagerJumpTo(url, activity);
                }
            }
        });
    }

    /**
     * 启动直播间
     *
     * @param liveId
     * @param activity
     */
    public static void statLiveActivity(String liveId, final Activity activity) {
        // Opens the room through the live provider with the given activity, without going through
        // LPRouter.
        LiveProviderManager.getInstance().openLiveActivity(activity, liveId);
    }

    /**
     * @param file PortfolioFileBuilder
     */
    public static void statResumePortfolioFileActivity(PortfolioFileBuilder file) {
        // The builder goes under keyPortfolioFile. The page starts from getContext() with no
        // transition.
        LPRouter.getInstance().getActivityJumpManager().build("/resume/lptd://lp/p/resumePortfolioFile")
                .withSerializable("keyPortfolioFile", file)
                .navigation(getContext());
    }


}
