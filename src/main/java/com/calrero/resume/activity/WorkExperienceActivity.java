/*
 * Hosts the work-experience editing fragment. Callers fill a Builder and call startActivity, which
 * packs the fields into intent extras and starts this screen for a result. On first creation
 * initView unpacks those extras into the fragment's own builder. The fragment can register an
 * OnConnectListener to take over the back key and hear pause and destroy. Activity results are
 * passed on to the fragment, and on destroy the language goes back to Chinese unless the resume
 * home screen is still on the stack.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.R;
import com.calrero.resume.fragment.WorkExperienceFragment;
import com.calrero.resume.model.result.ExtraInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

/**
 * 工作经历编辑页
 */

public class WorkExperienceActivity extends BaseActivity {

    /**
     * Set only when initView builds a new fragment; while it is null, onActivityResult forwards
     * nothing.
     */
    private WorkExperienceFragment mFragment;

    // 返回操作监听
    private OnConnectListener iConnectListener;

    /**
     * Hooks for the hosted page. onMyKeyDown's return value becomes the activity's own key result.
     */
    public interface OnConnectListener {
        void onMyPause();

        void onMyDestroy();

        boolean onMyKeyDown(int keyCode, KeyEvent event);
    }

    public static void startActivity(Activity activity, Builder builder) {
        // Five builder fields go into one ExtraInfo under "extra_data"; the others travel as
        // separate extras. initView casts the serializable extra back, so ExtraInfo must be
        // Serializable.
        ExtraInfo extraInfo = new ExtraInfo(builder.actionTyp, builder.resId, builder.isChinese, builder.obj, builder.isCanDel);
        Intent intent = new Intent(activity, WorkExperienceActivity.class);
        intent.putExtra("extra_data", extraInfo);
        intent.putExtra("user_status", builder.userDataCertStatus);
        intent.putExtra("IS_SAVE_TO_SERVER", builder.isSaveToServer());
        intent.putExtra("workId", builder.workId);
        intent.putExtra("IS_FROM_RESUME_HOME", builder.isFromResumeHome);
        intent.putExtra("IS_FROM_USER_RETURN", builder.isFromUserReturn);
        intent.putExtra("birthday", builder.birthday);
        // The caller's onActivityResult gets this screen's result under request code 40.
        activity.startActivityForResult(intent, 40);
        // Plays the opening transition for the screen just started.
        IntentUtils.openActivityAnim(activity);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_work_exp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // 监听返回键
        if (null != iConnectListener) {
            // With a listener set, super.onKeyDown is skipped for every key. The default back
            // handling does not run here, so the listener must finish the page itself if it should
            // close.
            return iConnectListener.onMyKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            // Results reaching the activity are handed to the fragment, so a screen started from
            // the fragment still gets its answer there.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onPause() {
        if (null != iConnectListener) {
            // The listener hears the pause before the base class processes it.
            iConnectListener.onMyPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The language is restored first, then the listener is told, then super runs.
        revertLanguage();
        if (null != iConnectListener) {
            iConnectListener.onMyDestroy();
        }
        super.onDestroy();

    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        // After recreation the fragment manager restores the old fragment, so adding a new one
        // would put two in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            WorkExperienceFragment.Builder builder = new WorkExperienceFragment.Builder();
            builder.data = (ExtraInfo) getIntent().getSerializableExtra("extra_data");
            builder.userDataCertStatus = getIntent().getBooleanExtra("user_status", false);
            // If the extra is missing it defaults to true, matching the Builder's default; workId
            // falls back to 0 and birthday to null.
            builder.isSaveToServer = getIntent().getBooleanExtra("IS_SAVE_TO_SERVER", true);
            builder.workId = getIntent().getLongExtra("workId", 0L);
            builder.birthday = getIntent().getStringExtra("birthday");
            builder.isFromUserReturn = getIntent().getBooleanExtra("IS_FROM_USER_RETURN", false);
            mFragment = WorkExperienceFragment.newInstance(builder);
            // The tag lets the fragment be found by name in the fragment manager.
            transaction.add(R.id.container, mFragment, "WorkExperienceFragment");
            transaction.commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void revertLanguage() {
        // Example: opened from the returning-user guide with no resume home screen on the stack,
        // this screen switches the language to Chinese when it closes. With resume home open the
        // language is left alone.
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)) {
            //说明不是从简历主页进来，则经历编辑页退出then语言恢复(注意：若不是从简历主页进来意味着此时语言为非中文（如英文）))
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing brackets super.onCreate so the base creation work is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    // 返回操作监听

    public void setConnectListener(OnConnectListener connectListener) {
        // Holds only one listener: a later call replaces the earlier one, and passing null brings
        // back the default key handling.
        iConnectListener = connectListener;
    }

    /**
     * Collects the launch options for startActivity. Unset fields stay false, 0 or null, except
     * isSaveToServer, which starts as true.
     */
    public static class Builder {
        private int actionTyp;
        private String resId;
        private boolean isChinese;
        private WorkExperienceBean obj;
        private boolean isCanDel;
        private boolean userDataCertStatus;
        private boolean isSaveToServer = true;
        private long workId;
        private boolean isFromResumeHome;
        private String birthday;
        /**
         * 是否从重新唤回进入
         */
        private boolean isFromUserReturn = false;

        public Builder setActionTyp(int actionTyp) {
            this.actionTyp = actionTyp;
            return this;
        }

        public Builder setResId(String resId) {
            this.resId = resId;
            return this;
        }

        public Builder setChinese(boolean chinese) {
            isChinese = chinese;
            return this;
        }

        public Builder setObj(WorkExperienceBean obj) {
            this.obj = obj;
            return this;
        }

        public Builder setCanDel(boolean canDel) {
            isCanDel = canDel;
            return this;
        }

        public Builder setUserDataCertStatus(boolean isValidation) {
            this.userDataCertStatus = isValidation;
            return this;
        }

        /**
         * startActivity reads the save flag through this getter.
         */
        public boolean isSaveToServer() {
            return isSaveToServer;
        }

        public Builder setSaveToServer(boolean saveToServer) {
            isSaveToServer = saveToServer;
            return this;
        }

        public Builder setWorkId(long workId) {
            this.workId = workId;
            return this;
        }

        /**
         * Sent as the "IS_FROM_RESUME_HOME" extra.
         */
        public Builder setFromResumeHome(boolean fromResumeHome) {
            isFromResumeHome = fromResumeHome;
            return this;
        }

        /**
         * Sent as "IS_FROM_USER_RETURN"; initView passes it on to the fragment.
         */
        public Builder setFromUserReturn(boolean fromUserReturn) {
            isFromUserReturn = fromUserReturn;
            return this;
        }

        public Builder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }
    }
}
