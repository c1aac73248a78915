/*
 * Static helpers for the recruiter side of the app. They open the tab home screen with page and
 * tab extras, store a push time window as whole hours, gate entry on a certification check, and
 * prepare session data. checkUserCertify either asks the server and goes home when
 * NetStatus.checkStatus accepts the result, or calls prepareData directly. prepareData starts
 * auto-login and then loads the user's basic info. A completed load runs, in order, IM setup, the
 * conversation database login, the group-chat data check and the avatar update. That check keeps a
 * flag and the last-seen version code in shared preferences.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.imdata.core.ConversationManager;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BaseActivity;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.base.auth.ThirdAuth;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.model.UserLoginModel;
import com.calrero.recruit.bean.model.UserModel;
import com.calrero.recruit.net.result.CertifyConfigResult;
import com.calrero.recruit.util.im.LetterDataConfig;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.manager.UserInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.redpoint.RedPointInitManager;
import com.calrero.recruit.util.update.UpdateHelper;
import com.calrero.recruit.util.version.AppInterfaceVersionConfigManager;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.emchat.compat.EmchatForceUpdate;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.td.base.utils.LPLog;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecruitUtils {

    /**
     * Preference key for the app version code recorded by the last checkUpdateChatGroupData call;
     * reads default to -1 when it was never written.
     */
    private static final String RECRUIT_IM_GROUP_UPDATE_CODE = "RECRUIT_IM_GROUP_UPDATE_CODE";
    /**
     * Preference flag that makes checkUpdateChatGroupData start the IM group data update; this
     * class only ever writes true to it.
     */
    private static final String RECRUIT_IM_GROUP_NEED_UPDATE = "RECRUIT_IM_GROUP_NEED_UPDATE";

    /**
     * Builds the runnable for the given auth type through ThirdAuth and runs it at once on the
     * calling thread.
     */
    public static void startAuth(int type) {
        ThirdAuth.buildAuthRunnable(type).run();
    }

    /**
     * 栈顶不是首页时启动TabHomeActivity
     */
    public static void toTabHomeWitNoData(Activity activity) {
        // The activity stack kept by BaseActivity; its last element is treated as the one on top.
        List<Activity> activityList = BaseActivity.getActivities();
        // A null or empty stack also launches home, so the call does nothing only when the home
        // activity is already last. Example: a stack of [Home, JobDetail] starts home again, while
        // [JobDetail, Home] does nothing.
        if (activityList == null || activityList.isEmpty() || !(activityList.get(activityList.size() - 1) instanceof RecruitmentTabHomeActivity)) {
            Intent intent1 = new Intent();
            intent1.setClass(activity, RecruitmentTabHomeActivity.class);
            activity.startActivity(intent1);
            IntentUtil.openActivityAnim(activity);
        }
    }


    public static void toTabHomeWithSelectPage(Activity activity, int selectPage) {
        Intent intent = new Intent();
        intent.setClass(activity, RecruitmentTabHomeActivity.class);
        // The first-level page index travels in the CURRENT_FRAGMENT extra; CLEAR_TOP removes any
        // activities stacked above an existing home instance.
        intent.putExtra("CURRENT_FRAGMENT", selectPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    /**
     * selectPage 和 selectTab 来确定选择的页面点的哪一个tab
     */
    public static void toTabHomeWithSelectPageAndTab(Activity activity, int selectPage, int selectTab) {
        Intent intent = new Intent();
        intent.setClass(activity, RecruitmentTabHomeActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", selectPage);
        // Same keys as the one-index variant plus CURRENT_FRAGMENT_TAB for the second-level index.
        intent.putExtra("CURRENT_FRAGMENT_TAB", selectTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);

    }

    /**
     * @param selectPage    一级页面索引
     * @param selectTab     二级页面索引
     * @param selectSubTab  三级页面tab
     * @param encryptResIds 对应的数据id
     */
    public static void toTabHomeWithSelectPageAndTab(Activity activity, int selectPage, int selectTab, int selectSubTab, String encryptResIds) {
        Intent intent = new Intent();
        intent.setClass(activity, RecruitmentTabHomeActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", selectPage);
        intent.putExtra("CURRENT_FRAGMENT_TAB", selectTab);
        intent.putExtra("CURRENT_FRAGMENT_SUB_TAB", selectSubTab);
        // encryptResIds is passed through as given, null included; none of the indexes are
        // range-checked here.
        intent.putExtra("ENCRYPT_RES_ID", encryptResIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    public static void savePushTime(String startTime, String endTime) {
        // Both times are required; if either is null or empty nothing is written and the hours
        // stored earlier stay.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Only the hour of the HH:mm string is kept and the minutes are dropped, so "08:30" stores
        // 8.
        Date startDate = TimeUtils.toDateByFormat(startTime, "HH:mm");
        int startHour = TimeUtils.getField(startDate, Calendar.HOUR_OF_DAY);
        REUserInfoManager.getInstance().setPushStartTime(startHour);

        Date endDate = TimeUtils.toDateByFormat(endTime, "HH:mm");
        int endHour = TimeUtils.getField(endDate, Calendar.HOUR_OF_DAY);
        // An end hour of 0 is stored as 24 so that a window ending at midnight stays after its
        // start: "22:00" to "00:00" stores 22 and 24 rather than 22 and 0.
        REUserInfoManager.getInstance().setPushEndTime(endHour == 0 ? 24 : endHour);
    }

    /**
     * 校验用户人身验证,如果已通过则直接进入
     */
    public synchronized static void checkUserCertify(final Activity activity) {
        // Global.isCertificating picks the path. When set, the server is asked first and home
        // opens only for an accepted result. Otherwise user data is prepared without a forced
        // refresh and the flag is cleared.
        if (Global.isCertificating()) {
            // The request goes to the access-check endpoint with setCheckStatus(false), and the
            // result codes are tested by hand in onSuccess.
            new ENet<CertifyConfigResult>(activity).url("/api/com.calrero.future.user.access-check-app").setCheckStatus(false).clazz(CertifyConfigResult.class)
                    .doRequest(new INet.RequestCallBack<CertifyConfigResult>() {

                @Override
                public void onSuccess(CertifyConfigResult listResult) {
                    CertifyConfigResult result = listResult;
                    // Each of the listed codes ends the callback without going home and without
                    // starting red-point or interface-version setup. A single code can match only
                    // one check, so their order has no effect.
                    if (result != null && "4002".equals(result.code)) {
                        return;
                    }

                    if (result != null && "4003".equals(result.code)) {
                        return;
                    }

                    if (result != null && "4004".equals(result.code)) {
                        return;
                    }

                    if (result != null && "4011".equals(result.code)) {
                        return;
                    }

                    if (result != null && "4012".equals(result.code)) {
                        return;
                    }

                    if (result != null && "6008".equals(result.code)) {
                        return;
                    }

                    if (result != null && "6018".equals(result.code)) {
                        return;
                    }

                    if (result != null && "6019".equals(result.code)) {
                        return;
                    }

                    // A null result or any other code is left to NetStatus.checkStatus. Only when
                    // it returns true does the app go home and start both managers.
                    if (NetStatus.checkStatus(result)) {
                        RecruitDispatchManager.toTabHome(activity);
                        RedPointInitManager.getInstance().init(RecruitApplication.getInstance().getApplication());
                        AppInterfaceVersionConfigManager.init(RecruitApplication.getContext());
                    }
                }
            });
        } else {
            // With forceUpdate false, a successful login reads basic info through getUserBasicInfo
            // instead of updateLocalUserBasicInfo.
            prepareData(activity, false);
            Global.setCertificating(false);
            RedPointInitManager.getInstance().init(RecruitApplication.getInstance().getApplication());
            AppInterfaceVersionConfigManager.init(RecruitApplication.getContext());
        }
    }


    /**
     * The public entry always forces the refresh, so a successful auto-login reloads basic info
     * through updateLocalUserBasicInfo.
     */
    public static void prepareData(final Activity activity) {
        prepareData(activity, true);
    }

    private static void prepareData(final Activity activity, final boolean forceUpdate) {
        // Login success honours forceUpdate, while failure always reads basic info without a
        // refresh. IM is therefore still set up when the session could not be renewed, as long as
        // the info load completes.
        UserLoginModel.LoginListener loginListener = new UserLoginModel.LoginListener() {
            @Override
            public void loginSuccess(LoginResult result) {
                updateUserBasicInfo(forceUpdate);
            }

            @Override
            public void loginFail() {
                updateUserBasicInfo(false);
            }

            // Both branches run the same loadComplete steps, and only the UserInfoManager call
            // differs. initIM must come before ConversationManager.login, and the group check and
            // avatar update use info.curImid, userPhoto and yxFrame from the loaded info.
            private void updateUserBasicInfo(boolean refresh) {
                if (refresh) {
                    UserInfoManager.getInstance().updateLocalUserBasicInfo(new UserInfoManager.LoadInfoListener() {
                        @Override
                        public void loadComplete(UserBasicInfoBean info) {
                            //初始化IM
                            initIM();
                            //IM数据库准备
                            ConversationManager.get().login(info.curImid);
                            //检查是否需要清洗群聊数据
                            checkUpdateChatGroupData(info.curImid);
                            //更新头像信息
                            Store.get().get(UserModel.class).getActions().avatar(info.userPhoto).widget(info.yxFrame).post();
                        }

                        // A failed load leaves IM uninitialised and the avatar untouched; nothing
                        // here retries.
                        @Override
                        public void loadFail() {

                        }
                    });
                } else {
                    UserInfoManager.getInstance().getUserBasicInfo(new UserInfoManager.LoadInfoListener() {
                        @Override
                        public void loadComplete(UserBasicInfoBean info) {
                            //初始化IM
                            initIM();
                            //IM数据库准备
                            ConversationManager.get().login(info.curImid);
                            //检查是否需要清洗群聊数据
                            checkUpdateChatGroupData(info.curImid);
                            //更新头像信息
                            Store.get().get(UserModel.class).getActions().avatar(info.userPhoto).widget(info.yxFrame).post();
                        }

                        @Override
                        public void loadFail() {

                        }
                    });
                }
            }

        };
        // The session-key check below runs as soon as autoLogin returns, whether or not its
        // listener has fired yet.
        UserLoginModel.autoLogin(activity, loginListener);
        if (TextUtils.isEmpty(Global.getSessionKey())) {
            //没有登录态时按登录失败处理，直接加载用户信息数据
            loginListener.loginFail();
        }

        // Skipped once UpdateHelper.isShow is true. Only FragmentActivity callers reach it,
        // because checkVersion takes one.
        if (activity instanceof FragmentActivity && !UpdateHelper.isShow) {
            if (Utils.isSingleB()) {
                // For isSingleB no version check is made, but the flag is still set so later calls
                // skip the block too.
                UpdateHelper.isShow = true;
            } else {
                //检查app升级
                UpdateHelper.checkVersion((FragmentActivity) activity);
            }
        }
    }


    /**
     * Gives ConversationManager the application, LetterDataConfig and the format factory before
     * its login is called. It runs again on every completed info load.
     */
    private static void initIM() {
        ConversationManager.get().init(RecruitApplication.getInstance().getApplication());
        ConversationManager.get().setConfig(LetterDataConfig.get());
        ConversationManager.get().setFormatFactory(new IMConversationFormatFactory());
    }


    /**
     * 检查需要更新的群
     *
     * @param imId 当前用户的Id
     */
    private static void checkUpdateChatGroupData(String imId) {
        // A stored version below 1030, including the -1 default on first use, arms the update
        // flag; this method never clears it.
        if (SPUtils.getLong(RECRUIT_IM_GROUP_UPDATE_CODE, -1L) < 1030L) {
            SPUtils.put(RECRUIT_IM_GROUP_NEED_UPDATE, true);
        }
        LPLog.d("AskSky", "开始确认是否需要清洗数据...");
        //记录最后一次更新时的版本号
        SPUtils.put(RECRUIT_IM_GROUP_UPDATE_CODE, LPPackageUtils.getVersionCode(RecruitApplication.getContext()));
        if (SPUtils.getBoolean(RECRUIT_IM_GROUP_NEED_UPDATE, false)) {
            Log.d("AskSky", "开始清洗数据");
            LPLog.d("AskSky", "开始清洗数据");
            // Debug builds pass 0 as the time argument to EmchatForceUpdate; other builds pass the
            // fixed constant.
            long time = LPPackageUtils.isDebug() ? 0 : 1666195200000L;
            // The update is keyed by the current user's IM id and reports back through the
            // callback.
            EmchatForceUpdate.ins()
                    .set(time, imId)
                    .checkAndUpdate(RecruitApplication.getContext(), new LPEMCommonCallback() {
                        @Override
                        public void onSuccess() {
                            LPLog.d("AskSky", "数据清洗成功");
                        }

                        @Override
                        public void onFailed(LPEMException e) {
                            LPLog.d("AskSky", "数据清洗失败：" + e.toString());
                            // On failure the user is told and sent to the system screen where
                            // local app data can be cleared.
                            LPToast.normal("数据更新失败，会对影响部分群聊数据展示，您可以在设置中，清除本地数据后，重新启动App");
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package: URI selects this app's own entry in the system app
                            // details screen.
                            Uri uri = Uri.parse("package:" + RecruitApplication.getContext().getPackageName());
                            intent.setData(uri);
                            RecruitApplication.getInstance().getTopActivity().startActivity(intent);
                        }
                    });
        }

    }


    /**
     * Delegates to RoleManager on each call; nothing is cached here.
     */
    public static boolean isRecruitRole() {
        return RoleManager.getInstance().isRecruitRole();
    }
}
