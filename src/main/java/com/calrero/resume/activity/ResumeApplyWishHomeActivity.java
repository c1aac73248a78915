/*
 * Shows a resume's application-wish list inside a status frame that switches between content,
 * no-network and error views. initParam creates the presenter and initData gives it the "resId"
 * extra. Each onResume, and each status-view reload button, asks the presenter to load the list.
 * The presenter answers through the view callbacks. A result sets the app language from the
 * resume, then either creates ResumeApplyWishHomeFragment or refreshes the existing one.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.ResumeApplyWishHomeFragment;
import com.calrero.resume.model.bean.ApplyWishListResultInfo;
import com.calrero.resume.mvp.presenter.ResumeApplyWishHomeActivityPresenter;
import com.calrero.resume.mvp.view.IResumeApplyWishHomeActivityView;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

public class ResumeApplyWishHomeActivity extends BaseActivity implements IResumeApplyWishHomeActivityView, IDefaultReloadListener {

    /**
     * This activity is the frame's reload listener, so tapping reload on any status view asks for
     * the list again.
     */
    private LPStatusFrameLayout flStatus;

    /**
     * Created in initParam, and it must exist before initData passes it the resume id.
     */
    private ResumeApplyWishHomeActivityPresenter presenter;
    /**
     * Null until the first successful load. Later loads refresh it instead of replacing it.
     */
    private ResumeApplyWishHomeFragment applyWishHomeFragment;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_apply_wish_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flStatus = findView(R.id.flStatus);
        flStatus.setBuilder(new LPStatusFrameLayout.Builder()
                .setReloadListener(this));
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initParam() {
        presenter = new ResumeApplyWishHomeActivityPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String resId = getIntent().getStringExtra("resId");
        presenter.setResId(resId);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Loads after super.onResume on every resume, so returning from another screen fetches the
        // list again.
        presenter.loadApplyWishList();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onNoNetReload(View view) {
        presenter.loadApplyWishList();
    }

    @Override
    public void onNoDataReload(View view) {
        presenter.loadApplyWishList();
    }

    @Override
    public void onErrorReload(View view) {
        presenter.loadApplyWishList();
    }

    @Override
    public void onNoNet() {
        flStatus.showNoNetView();
    }

    @Override
    public void onError(String msg) {
        flStatus.showErrorView();
        // Only the default error view exposes a text field, so the message is shown only when that
        // implementation is in use.
        if (flStatus.getErrorView() instanceof LPDefaultErrorView) {
            ((LPDefaultErrorView) flStatus.getErrorView()).getContentTv().setText(msg);
        }
    }

    @Override
    public void onApplyWishList(ApplyWishListResultInfo info) {
        flStatus.showContentView();

        // The language follows the resume: isEnglishRes true selects English, otherwise Chinese.
        // It is applied before the fragment is built or refreshed.
        LanguageUtils.updateLanguage(getActivity(), info.isEnglishRes ? Locale.ENGLISH : Locale.CHINESE);
        if (applyWishHomeFragment == null) {
            applyWishHomeFragment = ResumeApplyWishHomeFragment.getInstance(info);
            replaceFragment(applyWishHomeFragment);
        } else {
            applyWishHomeFragment.refreshUI(info);
        }

    }

    private void replaceFragment(ResumeApplyWishHomeFragment fragment) {
        FragmentTransaction transaction = getTransaction();
        transaction.replace(R.id.flContainer, fragment);
        // Results arrive asynchronously and may land after the activity has saved its state. A
        // plain commit would throw at that point, so state loss is allowed.
        transaction.commitAllowingStateLoss();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
