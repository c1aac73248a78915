/*
 * Loads and shows one resume and matches the screen language to the resume's language. For Chinese
 * it also adds a diagnosis section and an optional resume-sync flow. The resume id comes from the
 * intent or from saved state, falling back to the default resume, and each onResume asks the
 * presenter for the detail. The presenter answers through the view callbacks, which create or
 * refresh ResumeHomeFragment. Sync runs as a chain of callbacks: a pop-window id opens a tip
 * dialog, its button fetches confirmation data, a process helper runs the parse screen, and a
 * successful run fetches feedback for a second dialog. resumeCount limits one-time work to this
 * instance's first display.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.resume.dialog.ResumeSyncFeedbackBottomDialogFragment;
import com.calrero.resume.dialog.ResumeSyncTipBottomDialogFragment;
import com.calrero.resume.fragment.ResumeHomeFragment;
import com.calrero.resume.interfaces.OnResumeHomeActivityProviderListener;
import com.calrero.resume.model.bean.ResumeDetailBean;
import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.resume.model.param.ResumeDetailParam;
import com.calrero.resume.mvp.presenter.ResumeHomeActivityPresenter;
import com.calrero.resume.mvp.view.IResumeHomeActivityView;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessEndData;
import com.calrero.resume.process.ProcessListener;
import com.calrero.resume.process.ProcessProcessor;
import com.calrero.resume.process.resume.ResumeProcessHelper;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleC;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;
import java.util.Locale;

public class ResumeHomeActivity extends BaseActivity implements OnResumeHomeActivityProviderListener, IResumeHomeActivityView
        , IDefaultReloadListener {

    /**
     * The status frame swaps between content, error and no-network views. Its reload buttons call
     * back into this activity.
     */
    private LPStatusFrameLayout flStatus;

    private ResumeHomeActivityPresenter presenter;
    private ResumeHomeFragment homeFragment;
    /**
     * Placeholder images stay visible until the first detail result hides them.
     */
    private ImageView loadingV1;
    private ImageView loadingV2;

    /**
     * Id of the resume on screen. It is saved in onSaveInstanceState so a recreated activity
     * reloads the same resume.
     */
    private String resId;
    /**
     * Id from the last non-empty sync pop-window result. It is sent back to the presenter when the
     * tip dialog is closed.
     */
    private String mWindowId;
    /**
     * Language of the loaded resume. It is reused when a language-change event arrives on the
     * EventBus.
     */
    private boolean isEnglish;
    /**
     * Counts onResume calls on this instance, so 1 means first display. It starts again from 0
     * after a recreation.
     */
    private int resumeCount = 0;

    @Override
    protected void initParam() {
        presenter = new ResumeHomeActivityPresenter(this);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_home_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the middle of the title bar while loading. The whole title bar is hidden once the
        // detail arrives.
        titleBar.getMiddleRootView().setVisibility(View.GONE);
        flStatus = findView(R.id.flStatus);
        flStatus.setBuilder(new LPStatusFrameLayout.Builder()
                .setReloadListener(this));
        loadingV1 = findViewById(R.id.loading_v1);
        BaseUtils.setImgHeightByWindowRatio(loadingV1, 1125, 2635);
        loadingV1.invalidate();
        loadingV2 = findViewById(R.id.loading_v2);
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A recreated activity takes the id from its bundle rather than the intent. An empty id
        // from either source falls back to the default resume. For example, a launch with no
        // "resId" extra shows the default resume.
        if (savedInstanceState == null) {
            resId = getIntent().getStringExtra("resId");
        } else {
            resId = savedInstanceState.getString("resId");
        }

        if (TextUtils.isEmpty(resId)) {
            resId = ResumeInfoManager.getInstance().getDefaultResumeId();
        }
        presenter.sendLog(resId);
        // Registered sticky so an event posted before this point still reaches onEventMainThread.
        // It is unregistered in onDestroy.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Incremented before the load, so callbacks for the first display see 1. Reload buttons do
        // not increment it, so a reload after an error on first display still counts as 1.
        resumeCount++;
        loadResumeInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onNoNetReload(View view) {
        loadResumeInfo();
    }

    @Override
    public void onNoDataReload(View view) {

    }

    @Override
    public void onNoNet() {
        flStatus.showNoNetView();
    }

    @Override
    public void onErrorReload(View view) {
        loadResumeInfo();
    }

    @Override
    public void onError(CharSequence msg) {
        flStatus.showErrorView();
        if (flStatus.getErrorView() instanceof LPDefaultErrorView) {
            ((LPDefaultErrorView) flStatus.getErrorView()).getContentTv().setText(msg);
        }
    }

    @Override
    public void onResumeTooOld() {
        showResTooOldDialog();
    }

    @Override
    public void onResumeUpdateSuccess() {
        LPToast.normal("已成功提交升级请求，请耐心等待");
    }

    @Override
    public void onResumeUpdateComplete() {
        finishActivity();
    }

    private void showResTooOldDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. The left button leaves
        // the screen, and the right one asks the presenter to upgrade the old resume.
        LPDialogStyleC.Builder builder = new LPDialogStyleC.Builder()
                .setContent("您的简历需要升级后，才可以修改。")
                .setBottomRightBtnContent("确定升级")
                .setCancelable(false)
                .setBottomLeftBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                    @Override
                    public void OnBtnClick(DialogFragment dialog, View view) {
                        super.OnBtnClick(dialog, view);
                        finishActivity();
                    }
                })
                .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                    @Override
                    public void OnBtnClick(DialogFragment dialog, View view) {
                        super.OnBtnClick(dialog, view);
                        presenter.updateOldRes();
                    }
                });

        LPDialogStyleC dialog = builder.create();
        dialog.safeShow(this);
    }

    private void showSyncTipBottomDialogDialog() {
        // Closing reports the stored mWindowId. The sync button starts the flow by asking the
        // presenter for the resume data that needs confirmation.
        ResumeSyncTipBottomDialogFragment.Builder builder = new ResumeSyncTipBottomDialogFragment.Builder()
                .setCancelable(true)
                .setResumeSyncListener(new ResumeSyncTipBottomDialogFragment.OnResumeSyncListener() {
                    @Override
                    public void onClose() {
                        presenter.sendSyncPopWindowClose(mWindowId);
                    }

                    @Override
                    public void onSyncClick() {
                        presenter.getSyncResumeNeedConfirmInfo();
                    }
                });

        ResumeSyncTipBottomDialogFragment dialog = builder.create();
        dialog.safeShow(getActivity());
    }


    @Override
    public void onResumeDetailInfo(ResumeDetailBean bean) {
        // The locale is applied before the fragment is created or refreshed, so its content is
        // built in the resume's language.
        hideTitleBar();
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        //界面语言与简历语言保持一致
        isEnglish = bean.isEnglish;
        Locale targetLocale = isEnglish ? Locale.ENGLISH : Locale.CHINESE;
        LanguageSettings.updateActivity(this, targetLocale.getLanguage());
        flStatus.showContentView();
        // The first result creates the fragment. Later results, for example after another
        // onResume, refresh it in place.
        if (homeFragment == null) {
            homeFragment = ResumeHomeFragment.getInstance(bean);
            replaceFragment(homeFragment);
        } else {
            homeFragment.refreshUI(bean);
        }

        loadingV1.setVisibility(View.GONE);
        loadingV2.setVisibility(View.GONE);
        // Checks the language actually in effect after the update. An English resume skips both
        // the diagnosis and the sync pop-window.
        if (LanguageSettings.currentIsChinese(this)) {
            presenter.loadResumeDiagnosisDetailInfo(resId);
            getSyncPopWindow();
        }
    }


    @Override
    public void onResumeDiagnosisDetailInfo(ResumeDiagnosisDetailBean bean) {
        if (homeFragment != null) {
            // The loading animation plays only on first display. On later resumes the diagnosis
            // refreshes without it.
            boolean needLoadingAnim = resumeCount == 1;
            homeFragment.refreshDiagnosisUI(bean, needLoadingAnim, true);
        }
    }

    @Override
    public void onSyncPopWindow(String windowId) {
        // An empty id means there is no pop-window to show, and mWindowId keeps its previous
        // value.
        if (TextUtils.isEmpty(windowId)) {
            return;
        }
        mWindowId = windowId;
        showSyncTipBottomDialogDialog();
    }

    @Override
    public void onSyncResumeConfirmInfo(SyncResumeNeedConfirmInfoResult.Data result) {
        // Does nothing when no data arrives or when BaseUtils.isActivitySafe rejects the activity.
        if (result == null || !BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        // The processor is how the helper opens ResumeParseProcessActivity with its data provider.
        // The listener only acts when the process ends.
        ResumeProcessHelper.startProcess(getContext(), result, new ProcessProcessor() {
            @Override
            public void onProcess(Context context, ProcessDataProvider provider) {
                ResumeParseProcessActivity.startActivity(context, provider);
            }
        }, new ProcessListener() {
            @Override
            public void onProcess(ProcessDataProvider provider) {
            }

            @Override
            public void onProcessEnd(int requestCode, boolean isSuccess, ProcessEndData endData) {
                // A successful run fetches sync feedback, which onSyncFeedback shows in a second
                // dialog.
                if (isSuccess) {
                    presenter.getSyncFeedback();
                } else {
                    // A failed run may still have saved. If the last recorded update succeeded,
                    // the preview is refreshed for result.encryResId. For example, [false, true]
                    // refreshes, while [true, false] or an empty list does nothing.
                    List<Boolean> updateResults = endData.getUpdateResults();
                    if (updateResults != null && !updateResults.isEmpty()
                            && updateResults.get(updateResults.size() - 1)) {
                        //最后的保存成功，说明简历实际已被更新
                        presenter.updateResumePreview(result.encryResId);
                    }
                }
            }
        });

    }

    @Override
    public void onSyncFeedback(List<SyncResumeFeedbackItemInfo> info) {
        // A null or empty feedback list shows no dialog.
        if (ListUtils.isEmpty(info)) {
            return;
        }
        showSyncFeedbackDialog(info);
    }

    private void showSyncFeedbackDialog(List<SyncResumeFeedbackItemInfo> info) {
        ResumeSyncFeedbackBottomDialogFragment.Builder builder = new ResumeSyncFeedbackBottomDialogFragment.Builder()
                .setFeedbackItem(info)
                .setSyncResumeFeedbackListener(new ResumeSyncFeedbackBottomDialogFragment.OnSyncFeedbackListener() {
                    @Override
                    public void onFeedbackClick(List<SyncResumeFeedbackItemInfo> info) {
                        // Hands the items the user submitted in the dialog to the presenter for
                        // saving.
                        presenter.saveSyncFeedback(info);
                    }
                });

        ResumeSyncFeedbackBottomDialogFragment dialog = builder.create();
        dialog.safeShow(getActivity());
    }

    private void loadResumeInfo() {
        // Each load builds a fresh param from the current resId, including any fallback applied in
        // initData.
        ResumeDetailParam params = new ResumeDetailParam(resId);
        presenter.loadResumeDetailInfo(params);
    }

    private void getSyncPopWindow() {
        //仅默认中文简历且首次展示时拉取同步弹窗
        if (ResumeInfoManager.getInstance().isDefaultChineseRes() && resumeCount == 1) {
            presenter.getSyncPopWindow();
        }
    }

    private void replaceFragment(ResumeHomeFragment fragment) {
        FragmentTransaction transaction = getTransaction();
        transaction.replace(R.id.flContainer, fragment);
        // Detail results are asynchronous and may arrive after the state is saved, so state loss
        // is allowed rather than letting commit throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Starts without waiting for a result. A null or empty resumeId makes initData fall back to
     * the default resume.
     */
    public static void startResumeHomeActivity(Activity activity, String resumeId) {
        Intent intent = new Intent(activity, ResumeHomeActivity.class);
        intent.putExtra("resId", resumeId);
        activity.startActivity(intent);
    }


    @Override
    public void onReloadResDetailInfo() {
        loadResumeInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky registration made in initData, then tells the presenter the screen is
        // gone.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
    }

    public void onEventMainThread(BaseEvent event) {
        // A language-change event reapplies the locale from isEnglish, keeping the UI in the
        // resume's language. The upload-resume event closes this screen when
        // BaseUtils.isActivitySafe allows it.
        if (BaseUtils.equals(event.getKey(), IdentityChangeCompleteInfoActivity.UPDATE_LANGUAGE_IDENTITY_CHANGE)) {
            Locale targetLocale = isEnglish ? Locale.ENGLISH : Locale.CHINESE;
            LanguageSettings.updateActivity(this, targetLocale.getLanguage());
        } else if (BaseUtils.equals(event.getKey(), "work_duty_dialog_go_upload_resume")) {
            if (BaseUtils.isActivitySafe(getActivity())) {
                getActivity().finishActivity();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the id is in the bundle that initData reads after a recreation.
        outState.putString("resId", resId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isNeedSaveInstanceState() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS agent calls wrap each lifecycle super call to time it, so the super call must
        // stay between the begin and end calls.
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
