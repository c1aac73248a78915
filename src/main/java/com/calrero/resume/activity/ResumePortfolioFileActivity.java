/*
 * Shows a portfolio file. FileInfoFragment is used when the shared builder holds file info, and
 * UploadFileSelectModeFragment is used otherwise. The builder is the shared state: the intent
 * extra seeds it, FileSelectEvent callbacks fill its file bean, the presenter's network result
 * replaces that bean, and onComplete clears it. Each change calls updateFragment to pick the
 * fragment again. Two IM command listeners, for business types "5" and "6" with command type 7,
 * send sync results to FileInfoFragment. The activity registers with EventBus in initParam and
 * adds the listeners in initData; onDestroy removes both.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.base.event.FileSelectEvent;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.fragment.builder.PortfolioFileFragmentBuilder;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.resume.R;
import com.calrero.resume.fragment.FileInfoFragment;
import com.calrero.resume.fragment.UploadFileSelectModeFragment;
import com.calrero.resume.model.bean.ResumeSyncBean;
import com.calrero.resume.mvp.presenter.ResumePortfolioFilePresenter;
import com.calrero.resume.mvp.view.IResumePortfolioFileView;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class ResumePortfolioFileActivity extends BaseActivity implements OnCompleteListener,IResumePortfolioFileView {

    /**
     * Shared with the presenter and with whichever fragment is shown, so they all see the same
     * file and selection state.
     */
    private PortfolioFileFragmentBuilder builder = new PortfolioFileFragmentBuilder();

    private ResumePortfolioFilePresenter mPresenter;

    private FileSelectEvent.Data mFileSelectedData;

    /**
     * Assigned only when the file-info fragment is chosen. The sync listeners act only while it is
     * non-null.
     */
    private FileInfoFragment fileInfoFragment;

    private ICMDMsgResultListener<ResumeSyncBean> cmdMsgResultListenerType5;

    private ICMDMsgResultListener<ResumeSyncBean> cmdMsgResultListenerType6;

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_faf9f9));
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.color_faf9f9));
    }

    @Override
    protected void initParam() {
        EventBus.getDefault().register(this);

        // The builder passed at launch. A missing extra falls back to an empty
        // PortfolioFileBuilder, so hasFileInfo still decides which fragment is shown.
        PortfolioFileBuilder data = (PortfolioFileBuilder) getIntent().getSerializableExtra("keyPortfolioFile");
        if (data == null) {
            data = new PortfolioFileBuilder();
        }
        builder.setData(data);
        // The fragment is placed before the presenter exists; a later network result replaces the
        // file and calls updateFragment again.
        updateFragment();

        resetTitle(builder.getTitle());

        mPresenter = new ResumePortfolioFilePresenter(this, this);

        mPresenter.setBuilder(builder);
        // The loading view is shown only when the presenter reports that a fetch is needed;
        // onGetPortfolioComplete ends it.
        if (mPresenter.isNeedGetFileForNet()) {
            startLoading();
        }
    }


    private void updateFragment() {
        Fragment fragment;
        if (builder.hasFileInfo()) {
            // The builder carries this activity as its OnCompleteListener, so FileInfoFragment can
            // trigger onComplete.
            builder.setListener(this);
            fileInfoFragment = FileInfoFragment.getInstance(builder);
            fragment = fileInfoFragment;


        }else {
            fragment = UploadFileSelectModeFragment.getInstance(builder);
        }
        replaceFragment(fragment);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initCMDMsgResultListener();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getTransaction();
        ft.replace(R.id.flContainer, fragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * Handles file-pick results posted on the EventBus while this activity is registered; a null
     * event is ignored.
     */
    public void onEventMainThread(FileSelectEvent fileSelectedEvent) {
        if (fileSelectedEvent == null) {
            return;
        }

        if (fileSelectedEvent.isSuccess() && fileSelectedEvent.getData() != null) {
            // The file bean is created on first selection and reused after that, so fields not set
            // below keep their earlier values.
            if (builder.getFile() == null) {
                builder.setFile(new PortfolioFileDtoBean());
            }
            mFileSelectedData = fileSelectedEvent.getData();

            // The extension is split at the last dot. For "cv.final.pdf", index 8 gives extension
            // "pdf" and name "cv.final". Without a dot, the whole name is set and the extension is
            // emptied.
            int extIndex = mFileSelectedData.getFileName().lastIndexOf('.');

            if (extIndex < 0) {
                builder.getFile().setFileExtension("");
                builder.getFile().setFileName(mFileSelectedData.getFileName());
            } else {
                builder.getFile().setFileExtension(mFileSelectedData.getFileName().substring(extIndex + 1));
                builder.getFile().setFileName(mFileSelectedData.getFileName().substring(0, extIndex));
            }

            // The upload time is set to now, and the access path, id and size are blanked, so
            // values left from an earlier file don't show for the new selection.
            builder.getFile().setFileUploadTime(System.currentTimeMillis());
            builder.getFile().setAccessPath("");
            builder.getFile().setFileId("");
            builder.getFile().setFileSize(0L);

            // The raw selection is stored on the builder before updateFragment runs, so the
            // fragment it builds can read it.
            builder.setFileSelectedData(fileSelectedEvent.getData());
            updateFragment();
        } else {
            // On failure or empty data, a toast is shown only when the event carries a non-empty
            // message; otherwise the failure is silent.
            if (!TextUtils.isEmpty(fileSelectedEvent.getMsg())) {
                LPToast.normal(fileSelectedEvent.getMsg());
            }
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each listener is removed only if initCMDMsgResultListener created it.
        if (cmdMsgResultListenerType5 != null) {
            IMProviderManager.getInstance().removeCMDMsgListener(cmdMsgResultListenerType5);
        }

        if (cmdMsgResultListenerType6 != null) {
            IMProviderManager.getInstance().removeCMDMsgListener(cmdMsgResultListenerType6);
        }
        super.onDestroy();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    public void onComplete() {
        // Clearing both the file and the selection makes updateFragment choose its other branch,
        // provided hasFileInfo depends on them.
        builder.setFile(null);
        builder.setFileSelectedData(null);
        updateFragment();
    }

    @Override
    public void onGetPortfolioSuccess(PortfolioFileDtoBean portfolioFileDtoBean) {
        // The fetched bean replaces any file from the intent; updateFragment then rebuilds the
        // view from it.
        builder.setFile(portfolioFileDtoBean);
        updateFragment();
    }

    @Override
    public void onGetPortfolioComplete() {
        endLoading();
    }

    private void initCMDMsgResultListener() {
        // The null checks mean repeated calls add each listener to IMProviderManager only once.
        if (cmdMsgResultListenerType5 == null) {
            cmdMsgResultListenerType5 = new ICMDMsgResultListener<ResumeSyncBean>() {
                @Override
                public String onBizType() {
                    return "5";
                }

                @Override
                public int onCMDType() {
                    return 7;
                }

                @Override
                public void onCMDMsgResult(ResumeSyncBean resumeSyncBean) {
                    //2：同步成功 其他：同步失败
                    if (fileInfoFragment != null){
                        // For business type "5", a status of 2 reloads the sync card info; any
                        // other status shows the failure dialog.
                        if (resumeSyncBean.getSyncStatus() == 2){
                            fileInfoFragment.getResumeSyncCardInfo();
                        }else{
                            fileInfoFragment.showSyncFailDialog();
                        }
                    }
                }
            };
            IMProviderManager.getInstance().addCMDMsgListener(cmdMsgResultListenerType5);
        }

        if (cmdMsgResultListenerType6 == null) {
            cmdMsgResultListenerType6 = new ICMDMsgResultListener<ResumeSyncBean>() {
                @Override
                public String onBizType() {
                    return "6";
                }

                @Override
                public int onCMDType() {
                    return 7;
                }

                @Override
                public void onCMDMsgResult(ResumeSyncBean resumeSyncBean) {
                    //2：同步成功 其他：同步失败
                    if (fileInfoFragment != null){
                        // For business type "6", the fragment's pending end-loading runnable is
                        // removed first, whatever the status. Then a status of 2 loads the info
                        // that needs confirming, and any other status shows the failure dialog.
                        fileInfoFragment.removeRunnableEndLoading();
                        if (resumeSyncBean.getSyncStatus() == 2){
                            fileInfoFragment.getSyncResumeNeedConfirmInfo();
                        }else{
                            fileInfoFragment.showSyncFailDialog();
                        }
                    }
                }
            };
            IMProviderManager.getInstance().addCMDMsgListener(cmdMsgResultListenerType6);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start hook runs before super.onCreate and the end hook after it, so the traced span
        // covers the base-class create.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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

}
