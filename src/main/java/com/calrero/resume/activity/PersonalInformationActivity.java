/*
 * Hosts the personal-information editing fragment on a page without a title bar. initParam reads
 * the launch intent and takes one of two paths. An external launch picks a social resume id and
 * language itself and switches the activity locale. An internal launch, normally built through
 * startActivity and its Builder, passes the caller's resume id, language and display flags
 * straight to the fragment. Once the fragment registers through setSelectedFragment, key presses,
 * activity results and destruction are forwarded to it, and lifecycle overrides wrap the
 * superclass calls with tracing instrumentation.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.IntentUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.PersonalInformationFragment;
import com.calrero.resume.utils.LanguageSettings;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

public class PersonalInformationActivity extends BaseActivity implements PersonalInformationFragment.BackHandledInterface {

    /**
     * Null until the fragment calls setSelectedFragment; each forwarding method checks for null,
     * since events can arrive before the fragment registers.
     */
    private PersonalInformationFragment mPersonalInformationFragment;
    /**
     * Set from the launch intent in initParam; onDestroy reads it again so the Chinese language is
     * restored only when the external path switched the locale.
     */
    boolean exteral = false;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_personal_infomation;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initParam() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        int operation = getIntent().getIntExtra("operation", 0);
        // In external mode "isChinese" is read as an int option choosing the resume, 0 when
        // absent; the internal path reads the same key as a string.
        int option = getIntent().getIntExtra("isChinese", 0);
        exteral = getIntent().getBooleanExtra("exteral", false);
        if (exteral) {
            String defaultResumeId = ResumeInfoManager.getInstance().getDefaultResumeId();
            String chineseId = ResumeInfoManager.getInstance().getSocialChineseResumeId();
            String englishId = ResumeInfoManager.getInstance().getSocialEnglishResumeId();
            // These defaults hold when the option matches no case: resID stays empty and the page
            // opens in Chinese.
            String mIsChinese = "0";
            String resID = "";
            // Pick the social resume to edit and its language from the requested option
            switch (option) {
                // Option 0 follows the default resume: with no default, or a default that is not
                // the English id, the Chinese resume is used; e.g. a default equal to englishId
                // gives mIsChinese "1" and English text.
                case 0:
                    if (TextUtils.isEmpty(defaultResumeId)) {
                        mIsChinese = "0";
                        resID = chineseId;
                    } else if (defaultResumeId.equals(englishId)) {
                        mIsChinese = "1";
                        resID = englishId;
                    } else {
                        mIsChinese = "0";
                        resID = chineseId;
                    }
                    break;
                case 1:
                    mIsChinese = "1";
                    resID = englishId;
                    break;
                case 2:
                    mIsChinese = "0";
                    resID = chineseId;
                    break;
                default:
                    break;
            }

            // The locale is switched before the fragment is added, so its views are built in the
            // chosen language; "0" maps to Chinese, any other value to English.
            LanguageSettings.updateActivity(this, mIsChinese.equals("0") ? Locale.CHINESE.getLanguage() : Locale.ENGLISH.getLanguage());
            PersonalInformationFragment.Builder builder = new PersonalInformationFragment.Builder();
            builder.resID = resID;
            builder.mIsChinese = mIsChinese;
            // External edits always save to the server and show the phone, email and identity
            // fields, whatever the intent carries.
            builder.isSaveToServer = true;
            builder.isShowPhoneAndEmail = true;
            builder.isShowIdentity = true;
            builder.operation = operation;
            transaction.add(R.id.container, PersonalInformationFragment.newInstance(builder), "PersonalInformationFragment");
            transaction.commit();
        } else {
            PersonalInformationFragment.Builder builder = new PersonalInformationFragment.Builder();
            // Each value comes from the extras written by startActivity; the three boolean flags
            // fall back to true when absent, matching the Builder's defaults.
            builder.bean = (UserInfoBean) getIntent().getSerializableExtra("extra_data");
            builder.resID = getIntent().getStringExtra("ResId");
            builder.mIsChinese = getIntent().getStringExtra("isChinese");
            builder.isSaveToServer = getIntent().getBooleanExtra("IS_SAVE_TO_SERVER", true);
            builder.isShowPhoneAndEmail = getIntent().getBooleanExtra("IS_SHOW_PHONE_EMAIL", true);
            builder.isShowIdentity = getIntent().getBooleanExtra("IS_SHOW_IDENTITY", true);
            builder.operation = operation;
            transaction.add(R.id.container, PersonalInformationFragment.newInstance(builder), "PersonalInformationFragment");
            transaction.commit();
        }
    }

    @Override
    public void setSelectedFragment(PersonalInformationFragment selectedFragment) {
        this.mPersonalInformationFragment = selectedFragment;
    }

    /**
     * Left empty, so the system back action does not finish the activity; back key presses still
     * reach the fragment through onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // The fragment is cleaned up before super.onDestroy, while the activity is still usable.
        if (this.mPersonalInformationFragment != null) {
            mPersonalInformationFragment.onMyDestroy();
        }
        if (exteral) {
            LanguageSettings.restoreChineseLanguage(this);
        }
        // photoUrl is static on the fragment class and outlives this activity, so it is cleared
        // here to stop one session's photo from appearing the next time the page opens.
        PersonalInformationFragment.photoUrl = null;
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (mPersonalInformationFragment != null) {
            mPersonalInformationFragment.onMyKeyDown(keyCode, event);
        }
        // The fragment is notified first, but the superclass still handles the key and its result
        // is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Once a fragment has registered, results go only to it and the superclass is skipped.
        if (mPersonalInformationFragment != null) {
            mPersonalInformationFragment.onMyActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Starts the page for a result with request code 178, so the calling activity's
     * onActivityResult receives the outcome, then applies the shared opening animation.
     */
    public static void startActivity(Activity activity, Builder builder) {

        Intent mIntent = new Intent(activity, PersonalInformationActivity.class);
        mIntent.putExtra("extra_data", builder.data);
        mIntent.putExtra("isChinese", builder.isChinese);
        mIntent.putExtra("ResId", builder.resId);
        mIntent.putExtra("IS_SAVE_TO_SERVER", builder.isSaveToServer);
        mIntent.putExtra("IS_SHOW_PHONE_EMAIL", builder.isShowPhoneAndEmail);
        mIntent.putExtra("IS_SHOW_IDENTITY", builder.isShowIdentity);
        activity.startActivityForResult(mIntent, 178);
        IntentUtils.openActivityAnim(activity);
    }

    /**
     * Collects the extras for startActivity: unset strings and data stay null, and the display
     * flags start as true.
     */
    public static class Builder {

        private String isChinese;
        private String resId;
        private UserInfoBean data;

        private boolean isSaveToServer = true;
        private boolean isShowPhoneAndEmail = true;
        private boolean isShowIdentity = true;

        public Builder setIsChinese(String isChinese) {
            this.isChinese = isChinese;
            return this;
        }

        public Builder setData(UserInfoBean data) {
            this.data = data;
            return this;
        }

        public Builder setResId(String resId) {
            this.resId = resId;
            return this;
        }

        public Builder setShowPhoneAndEmail(boolean showPhoneAndEmail) {
            isShowPhoneAndEmail = showPhoneAndEmail;
            return this;
        }

        public Builder setShowIdentity(boolean showIdentity) {
            isShowIdentity = showIdentity;
            return this;
        }

    }

}
