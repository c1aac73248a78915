/*
 * Opens a standalone screen that hosts one ProjectExperienceFragment for a single
 * project-experience entry. A caller fills a Builder, and startActivity copies every field into
 * Intent extras and launches this activity for a result. initView then reads the same extras back
 * into a ProjectExperienceFragment.Builder and adds the fragment to the container, so the extra
 * keys in the two methods must stay identical. On destroy, the app language is set back to Chinese
 * unless a ResumeHomeActivity is still on the activity stack.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.resume.R;
import com.calrero.resume.fragment.ProjectExperienceFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

public class ProjectExperienceViewActivity extends BaseActivity {


    /**
     * 跳转到当前页面
     */
    public static void startActivity(Activity activity, Builder builder) {

        // Each Builder field goes under its own key. data is stored as a Serializable and cast
        // back to ProjectInfoBean in initView.
        Intent intent = new Intent(activity, ProjectExperienceViewActivity.class);
        intent.putExtra("extraData", builder.data);
        intent.putExtra("action", builder.action);
        intent.putExtra("isChinese", builder.isChinese);
        intent.putExtra("resID", builder.ResId);
        intent.putExtra("canDel", builder.isCanDel);
        intent.putExtra("birthday", builder.birthday);
        intent.putExtra("projectID", builder.ProjectId);
        intent.putExtra("lastTime", builder.lastTime);
        intent.putExtra("IS_SAVE_TO_SERVER", builder.isSaveToServer);

        // Request code 179 is what the caller's onActivityResult must check to recognise this
        // screen's result. The transition animation is applied right after the launch.
        activity.startActivityForResult(intent, 179);
        IntentUtils.openActivityAnim(activity);
    }


    @Override
    protected void initParam() {

    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_project_experience_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment supplies the whole screen, so the base title bar is hidden, and onPageTitle
        // returns null to match.
        hideTitleBar();
        // 添加呈现Fragment
        if (savedInstanceState == null) {
            // Runs only on first creation. After a recreation the fragment manager restores the
            // fragment into the container itself, and adding another would stack a duplicate.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ProjectExperienceFragment.Builder builder = new ProjectExperienceFragment.Builder();

            //开始传递参数(把跳转参数继续传递下去就行)
            builder.isChinese = getIntent().getStringExtra("isChinese");
            builder.birthday = getIntent().getStringExtra("birthday");
            builder.resId = getIntent().getStringExtra("resID");
            // Defaults used when an extra is absent: deletion allowed, action -1, saving to the
            // server on, project id 0. startActivity always writes all nine keys, so these
            // defaults only apply when the screen is started by some other path.
            builder.isCanDel = getIntent().getBooleanExtra("canDel", true);
            builder.action = getIntent().getIntExtra("action", -1);
            builder.isSaveToServer = getIntent().getBooleanExtra("IS_SAVE_TO_SERVER", true);
            builder.projectId = getIntent().getLongExtra("projectID", 0);
            // Null when the caller left Builder.data unset.
            builder.data = (ProjectInfoBean) getIntent().getSerializableExtra("extraData");
            builder.lastTime = getIntent().getStringExtra("lastTime");

            // The tag lets the fragment be found again by name, for example after a recreation.
            fragmentTransaction.add(R.id.container,
                    ProjectExperienceFragment.newInstance(builder),
                    "ProjectExperienceFragment");

            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ResumeUtils.clearFocus(getWindow());
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once this screen is already torn down.
        revertLanguage();
    }

    private void revertLanguage() {
        // Only resets when no ResumeHomeActivity is left in the stack. A home screen still below
        // keeps the language it chose, since it matches its UI to the resume's language.
        if (!LPActivityStackManager.getInstance().hasActivity(ResumeHomeActivity.class)) {
            LanguageUtils.updateLanguage(this, Locale.CHINESE);
        }
    }

    /**
     * Holds the launch arguments read by startActivity. The fields are private, but the enclosing
     * class can still read them. Every setter returns the Builder so calls can be chained.
     * isSaveToServer starts true, and unset fields keep Java defaults.
     */
    public static class Builder {
        private int action;
        private String isChinese;
        private String ResId;
        private Boolean isCanDel;
        private String birthday;
        private long ProjectId;
        private ProjectInfoBean data;
        private String lastTime;
        private boolean isSaveToServer = true;

        public Builder setAction(int action) {
            this.action = action;
            return this;
        }

        public Builder setIsChinese(String isChinese) {
            this.isChinese = isChinese;
            return this;
        }

        public Builder setResId(String resId) {
            ResId = resId;
            return this;
        }

        public Builder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setProjectId(long projectId) {
            ProjectId = projectId;
            return this;
        }

        public Builder setData(ProjectInfoBean data) {
            this.data = data;
            return this;
        }

        public Builder setCanDel(Boolean canDel) {
            isCanDel = canDel;
            return this;
        }

        public Builder setLastTime(String lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        public Builder setSaveToServer(boolean saveToServer) {
            isSaveToServer = saveToServer;
            return this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in NBS agent begin/end calls so the agent
        // can time that step. The super call must stay between the two calls.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
