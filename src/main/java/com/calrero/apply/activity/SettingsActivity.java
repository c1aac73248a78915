/*
 * Settings hub: each menu row is dispatched by view id in one onClick. SettingsPresenter fetches
 * the wx binding status and a customer-service scheme, and returns them through onWeChatStatus and
 * onCusServiceScheme. Cache size is measured on a background thread in onResume, and cleaning runs
 * in ClearCacheTask. Its progress arrives as ClearCacheEvent on EventBus, which the activity joins
 * in onCreate and leaves in onDestroy. mMemorySize, mClearSize and mIsCleaning are shared between
 * the size thread, the clean path and the event handler.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.event.ClearCacheEvent;
import com.calrero.apply.inter.presenter.SettingsPresenter;
import com.calrero.apply.inter.view.IMsgNoticeView;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.net.result.BindStatusResult;
import com.calrero.apply.util.ClearCacheTask;
import com.calrero.apply.util.Constant;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.widget.MineMenuItem;
import com.calrero.base.bean.MiniAppPathBean;
import com.calrero.base.event.ApplyRoleSwitchSuccessEvent;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseSPUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.FileUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, IMsgNoticeView {
    private TextView mClearSize;

    private long mMemorySize;

    private boolean mIsCleaning = false;
    MineMenuItem changeIdentity;
    private MineMenuItem settings_wx;
    /**
     * Last binding status from the presenter. While it is null, clicking the wx row does nothing
     * at all.
     */
    BindStatusResult.Data bindStatusRes;
    private SettingsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The layout is set before super.onCreate, and initViews then looks up its rows by id.
        setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        // Registers the two onEventMainThread handlers: role switch and cache-clean progress.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // Created only once. onResume calls refreshWeChatStatus on it, which depends on onCreate
        // having run first, as the Android lifecycle guarantees.
        if(presenter == null) {
            presenter = new SettingsPresenter(this);
        }
    }

    private void initViews() {
        findViewById(R.id.ll_find_job).setVisibility(View.VISIBLE);
        settings_wx = (MineMenuItem) findViewById(R.id.settings_wx);
        initFindJobView();

        updateHint();
    }

    private void initFindJobView() {
        findViewById(R.id.settings_notification).setOnClickListener(this);
        findViewById(R.id.settings_aboutus).setOnClickListener(this);

        findViewById(R.id.tv_quit).setOnClickListener(this);
        findViewById(R.id.settings_service).setOnClickListener(this);
        findViewById(R.id.settings_my_account).setOnClickListener(this);
        findViewById(R.id.settings_safe).setOnClickListener(this);

        settings_wx.setOnClickListener(this);

        changeIdentity = (MineMenuItem) findViewById(R.id.settings_change);
        changeIdentity.setOnClickListener(this);
        showIndentityContent();


        // mRLClear must be assigned before showSize, which reads its hint view into mClearSize.
        mRLClear = (MineMenuItem) findViewById(R.id.settings_cache_clear);
        mRLClear.setOnClickListener(this);
        showSize();

        findViewById(R.id.settings_buy_record).setOnClickListener(this);
    }

    private void updateHint() {
        // The right-hand reminder shows while the stored flag is set. clickSettingWeChat hides it
        // and persists that.
        settings_wx.getRightHint().setVisibility(BaseSPUtils.getSettingWeChatHint() ? View.VISIBLE : View.GONE);
    }

    private void showIndentityContent() {
        if (changeIdentity == null) {
            return;
        }

        // The hint follows Global.isStudent and is refreshed when ApplyRoleSwitchSuccessEvent
        // arrives.
        if (Global.isStudent()) {
            changeIdentity.setHint("我是学生");
        } else {
            changeIdentity.setHint("我是职场人");
        }
    }

    private MineMenuItem mRLClear;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Ids not listed below fall through, and only the instrumentation calls run.
        int id = v.getId();
        if (id == R.id.settings_notification) {// 设置推送消息状态
            goSettingsNotification();
        } else if (id == R.id.settings_aboutus) {// 关于我们
            goAboutUs();
        } else if (id == R.id.tv_quit) { // 退出登录
            TDAnalyticsUtils.addLogRequest("C000020863");
            quitLogin(this);
        } else if (id == R.id.settings_cache_clear) {// 缓存大小清除
            cacheClear();
        } else if (id == R.id.settings_my_account) {// 我的账号
            MyAccountActivity.startMyAccountActivity(SettingsActivity.this);
        } else if (id == R.id.settings_buy_record) {
            // 订单记录
            Intent order = new Intent(mContext, CommonWebViewActivity.class);
            order.putExtra("redirectUrl", Constant.BUY_RECORD_HELP);
            startActivity(order);
        } else if(id == R.id.settings_service) {
            // The presenter answers asynchronously through onCusServiceScheme.
            presenter.loadCusServiceScheme();
        } else if (id == R.id.settings_change) {
            SchemeUtils.startIdentityChangeActivity(getActivity());
        } else if (id == R.id.settings_safe) {
            SchemeUtils.startFeedbackActivity(11);
        } else if(id == R.id.settings_wx) {
            clickSettingWeChat();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Status 0 asks for the SDK permission, then loads mini-app path "1" and opens it if BaseUtils
     * accepts it. Status 1 opens the unbind screen. Any other status navigates nowhere but still
     * clears the reminder.
     */
    private void clickSettingWeChat() {
        if(bindStatusRes == null) {
            return;
        }
        if (bindStatusRes.status == 0) {
            // 未绑定，去绑定
            PermissionManager.requestSDKPermission(this, "NAME_SDK_WX_SHARE", PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"), "我的-设置-微信通知-在微信上接收求职信息", new ICommonCallback<Boolean>() {
                @Override
                public void onCommonCallback(Boolean isAllow) {
                    // A null Boolean from the callback is treated as a refusal.
                    if (isAllow != null && isAllow) {
                        MemoryCacheManager.getInstance().loadMiniAppPath("1", new ICommonCallback<MiniAppPathBean>() {
                            @Override
                            public void onCommonCallback(MiniAppPathBean pathBean) {
                                if (BaseUtils.isWXMiniPath(pathBean)) {
                                    BaseUtils.toWx(SettingsActivity.this, pathBean.getUrl());
                                }
                            }
                        });
                    }
                }
            });
        } else if (1 == bindStatusRes.status) {
            // 已绑定，去解绑
            startActivity(new Intent(this, UnBindWeChatActivity.class));
        }

        // 点击后不管进行何种操作，都隐藏提醒
        settings_wx.getRightHint().setVisibility(View.GONE);
        // Persisting the flag keeps updateHint from showing the reminder on later visits. The
        // BaseEvent tells other subscribers it was dismissed.
        BaseSPUtils.setSettingWeChatHint();
        EventBus.getDefault().post(new BaseEvent("setting_we_chat"));
    }

    /**
     * Without storage permission the size label is left blank. At creation mMemorySize is still 0,
     * because setCacheSize first runs in onResume.
     */
    private void showSize() {
        mClearSize = mRLClear.getHint();

        if (!LPPermission.hasPermission(this, Permission.STORAGE)) {
            mClearSize.setText("");
        } else {
            mClearSize.setText(getString(R.string.clear_size) + FileUtils.getKB(mMemorySize));
        }
    }

    /**
     * If permission is missing it is requested first. On grant the current size is shown and
     * cleaning starts; on refusal nothing happens.
     */
    private void cacheClear() {
        if (!LPPermission.hasPermission(this, Permission.STORAGE)) {
            PermissionManager.requestPermission(this,
                    "手机存储",
                    new OnRequestListenerAdapter<String[]>() {
                        @Override
                        public void onSuccess(String[] result) {
                            mClearSize = mRLClear.getHint();
                            mClearSize.setText(getString(R.string.clear_size) + FileUtils.getKB(mMemorySize));
                            doClean();
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    },
                    Permission.STORAGE);
        } else {
            doClean();
        }
    }

    /**
     * The flag is set after manualClearCache, and no code here resets it to false. Further taps in
     * the same instance therefore start no new clean.
     */
    private void doClean() {
        if (!mIsCleaning) {
            manualClearCache();
            mIsCleaning = true;
        }
    }

    public void onEventMainThread(ApplyRoleSwitchSuccessEvent event) {
        showIndentityContent();
    }

    // 设置消息通知
    private void goSettingsNotification() {
        startActivity(new Intent(this, MsgNoticeActivity.class));
        IntentUtil.openActivityAnim(this);
    }

    /***关于我们*/
    private void goAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
        IntentUtil.openActivityAnim(this);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        TDAnalyticsUtils.addLogRequest("P000020873");
        Global.setActionBarLayout(this, getSupportActionBar(), "设置", true, false, R.layout.activity_actionbar_none);
        // The size is measured only when storage permission is held, so otherwise the label keeps
        // its blank text from showSize.
        if (LPPermission.hasPermission(this, Permission.STORAGE)) {
            setCacheSize();
        }
        super.onResume();
        presenter.refreshWeChatStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /***
     * 线程设置缓存的大小
     */
    private void setCacheSize() {
        // Global.getCacheSize runs off the main thread. The result goes into mMemorySize, and the
        // label is updated on the UI thread only if the activity is still usable. A size of 0
        // leaves the existing text unchanged.
        new Thread() {
            @Override
            public void run() {

                mMemorySize = Global.getCacheSize(SettingsActivity.this);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!BaseUtils.isActivitySafe(SettingsActivity.this)) {
                            return;
                        }
                        mClearSize.setVisibility(View.VISIBLE);
                        mRLClear.setEnabled(true);
                        if (mClearSize != null) {
                            if (mMemorySize != 0) {
                                resetInfo();
                            }
                        }
                    }

                });
            }
        }.start();
    }

    /**
     * 确认退出
     */
    private void quitLogin(final Context context) {
        // Only the right button acts: it calls quit with isShowLoginActivity true.
        TDPopupDialogFragment.Builder builder = new TDPopupDialogFragment.Builder();
        builder.setContent("是否退出登录");
        DialogLeftRightBtnClickListenerAdapter listener = new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
            @Override
            public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View childView) {
                super.onRightBtnClick(dialogFragment, childView);
                quit(context, true);
            }
        };
        builder.setClickListener(listener);
        TDPopupDialogFragment fragment = builder.create();
        fragment.safeShow(this);
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void quit(Context context) {
        quit(context, false);
    }

    /**
     * 退出登录
     *
     * @param context
     * @param isShowLoginActivity true:显示登录页面
     */
    public static void quit(Context context, boolean isShowLoginActivity) {
        // Non-Activity contexts are ignored, so the logout happens only when an Activity is
        // passed.
        if (context instanceof Activity) {
            LPUtilities.quitLogin(context, isShowLoginActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back finishes with the closing animation and then still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            IntentUtil.finishActivityAnim(this);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 重置缓存大小信息
     */
    public void resetInfo() {
        // Negative sizes are clamped: -5 is shown as getKB(0).
        long backup = mMemorySize;
        if (backup < 0) {
            backup = 0;
        }
        String showText = getString(R.string.clear_size) + FileUtils.getKB(backup);
        mClearSize.setText(showText);
    }

    /***清除缓存*/
    private void manualClearCache() {
        // Nothing is cleaned unless external storage is mounted. The task runs on the shared
        // thread-pool executor, so it is not queued behind other AsyncTasks.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        resetInfo();
        File dir = new File(getExternalCacheDir() + "/calrero/cache");
        new ClearCacheTask(this, dir).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Schedule 1 recolours the label and shows event.mSize. Schedules 2 and 3 show the done text,
     * toast, and reset mMemorySize to 0. Any other value is ignored.
     */
    public void onEventMainThread(ClearCacheEvent event) {
        if (event == null) {
            return;
        }
        switch (event.mSchedule) {
            case 1:
                mClearSize.setTextColor(getResources().getColor(R.color.clear_memory_size));
                String showText = getString(R.string.clear_size) + FileUtils.getKB(event.mSize);
                mClearSize.setText(showText);
                break;
            case 2:
            case 3:
                mClearSize.setText(R.string.clear_title_done);
                LPToast.success("缓存已清除");
                mMemorySize = 0L;
                break;
            default:
                break;
        }
    }

    /**
     * @param activity 上下文环境变量
     */
    public static void startActivity(final Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWeChatStatus(BindStatusResult.Data data) {
        // The data is stored even when null, which turns the wx row's click into a no-op. A
        // non-null status shows its descr text as the row hint.
        bindStatusRes = data;
        if(bindStatusRes == null) {
            return;
        }
        settings_wx.setHint(bindStatusRes.descr);
    }

    @Override
    public void onCusServiceScheme(String scheme) {
        // An empty scheme gets a network-error toast. Otherwise RouterManager handles the jump.
        if(BaseUtils.isEmpty(scheme)) {
            LPToast.normal("网络连接错误, 请稍候重试");
            return;
        }
        RouterManager.jumpTo(scheme, this);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
