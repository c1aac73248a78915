/*
 * Shows and manages one file, either an attachment resume or a portfolio work, described by a
 * PortfolioFileFragmentBuilder that must be set through getInstance before initParam runs. If the
 * builder holds newly selected file data, the presenter uploads it. The upload callbacks then
 * update progress, copy the returned id, size and time onto the builder's file, and call save.
 * Otherwise the file is shown as already uploaded and sync card info is requested. Dialogs let the
 * user rename, delete or sync the resume. The sync loading dialog is bounded by a 30-second
 * timeout posted on mHandler. onDestroy is routed through an AspectJ around-closure that clears
 * mHandler and destroys the presenter.
 */
package com.calrero.resume.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calrero.base.activity.PdfFilePreviewActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.fragment.builder.PortfolioFileFragmentBuilder;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.resume.R;
import com.calrero.resume.activity.ResumeParseProcessActivity;
import com.calrero.resume.dialog.ResumePortfolioFileModifyDialogFragment;
import com.calrero.resume.dialog.ResumeSyncFeedbackBottomDialogFragment;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.resume.model.bean.UploadFilePageDataInfo;
import com.calrero.resume.mvp.presenter.ResumeFileInfoPresenter;
import com.calrero.resume.mvp.view.IResumeFileInfoView;
import com.calrero.resume.net.result.SyncCardResult;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessEndData;
import com.calrero.resume.process.ProcessListener;
import com.calrero.resume.process.ProcessProcessor;
import com.calrero.resume.process.resume.ResumeProcessHelper;
import com.calrero.resume.widget.home.ResumeHomePortfolioFileInfoLayout;
import com.calrero.resume.widget.home.ResumeHomePortfolioTipLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Page:文件信息
 */
public class FileInfoFragment extends BaseFragment implements IResumeFileInfoView {
    // onDestroy 的切点静态信息
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    static {
        // Runs once when the class loads, so onDestroyStaticPart exists before any onDestroy
        // builds a JoinPoint from it.
        initJoinPoints();
    }

    /**
     * Describes onDestroy as a public ("1" is the public modifier flag) void method-execution join
     * point; the trailing number is passed through unchanged.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FileInfoFragment.java", FileInfoFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.resume.fragment.FileInfoFragment", "", "", "",
                        "void"), 489);
    }

    /**
     * Created with no Looper argument, so it posts to the thread that built the fragment. Progress
     * updates, delayed status changes and the sync timeout all go through it, which lets
     * onDestroyAround cancel them in one call.
     */
    private final Handler mHandler = new Handler();

    /**
     * Shared with the presenter and changed in place by upload, rename and delete. Its file record
     * is what save() sends.
     */
    private PortfolioFileFragmentBuilder builder;
    private ResumeFileInfoPresenter presenter;

    private ResumeHomePortfolioTipLayout mPortfolioTipLayout;
    private ResumeHomePortfolioFileInfoLayout mPortfolioFileLayout;
    /**
     * Records whether the last card info had content, so the delayed upload-success runnable can
     * decide whether the tip should appear.
     */
    private boolean isGetSyncCardInfo = false;

    /**
     * Built in initView. getSyncResume shows it; removeRunnableEndLoading and closeLoadingRunnable
     * dismiss it.
     */
    private TDLoadingDialogFragment loadingFragment;


    @Override
    protected void initParam() {
        // initView must already have run, because mPortfolioFileLayout used below is assigned
        // there.
        presenter = new ResumeFileInfoPresenter(getContext(), this);

        // The icon and the truncated name are written onto the file first, so both the presenter
        // and the layout see the final values.
        builder.getFile()
                .setIcon(builder.getIcon());// 设置图标
        builder.getFile()
                .setFileName(checkFileName());// 设置名字

        presenter.setBuilder(builder);// 设置数据

        // 新打开一个文件：新上传
        if (getActivity() != null && builder.getFileSelectedData() != null) {
            // The MIME type is looked up from the ContentResolver for the picked URI. Status 1 is
            // set immediately so the layout shows the uploading state before any progress callback
            // arrives.
            presenter.uploadPortfolioFile(
                    builder.getFileSelectedData().getFileUri(),
                    builder.getFileSelectedData().getFileName(),
                    getActivity().getContentResolver().getType(builder.getFileSelectedData().getFileUri()),
                    builder.isPortfolioSelect()
            );
            mPortfolioFileLayout.setPortfolioFileUploadStatus(1);
        } else {
            // 复用已有文件或重新编辑文件时
            mPortfolioFileLayout.setPortfolioFileUploadStatus(4);
            // Reused or re-edited files need no upload, so the sync card is requested at once
            // instead of after upload success.
            getResumeSyncCardInfo();
        }
        // Filled after either branch so the layout always reflects the builder's current file
        // record.
        mPortfolioFileLayout.setPortfolioFileInfo(builder.getFile());
        mPortfolioFileLayout.showBriefContent();
        mPortfolioFileLayout.goneTitle();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.fragment_file_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initPortfolioAttach();
        // The dialog is created once and reused for every sync attempt.
        loadingFragment = DialogTypeUtils.getLoadingDialog("正在解析...", false);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object getDataInfo() {
        // The page data info carries only the builder's title.
        return new UploadFilePageDataInfo(builder.getTitle());
    }

    public void setBuilder(PortfolioFileFragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * This is the expected way to create the fragment, because every lifecycle method reads
     * builder.
     */
    public static FileInfoFragment getInstance(PortfolioFileFragmentBuilder builder) {
        final FileInfoFragment fragment = new FileInfoFragment();
        fragment.setBuilder(builder);
        return fragment;
    }


    /**
     * Looks up both layouts and wires the file layout's callbacks; selecting a file is
     * deliberately a no-op on this page.
     */
    private void initPortfolioAttach() {
        mPortfolioTipLayout = (ResumeHomePortfolioTipLayout) findViewById(R.id.portfolio_tip_layout);
        mPortfolioFileLayout =
                (ResumeHomePortfolioFileInfoLayout) findViewById(R.id.portfolio_attach_layout);
        mPortfolioFileLayout
                .setPortfolioAttachListener(new ResumeHomePortfolioFileInfoLayout.PortfolioAttachListener() {
                    @Override
                    public void onSelectPortfolioFile() {
                        // 不处理
                    }

                    @Override
                    public void onReUploadPortfolioFile() {
                        // Re-upload works only when the builder still holds picked file data and
                        // the activity is alive. Files reused from the server have nothing local
                        // to resend.
                        if (builder.getFileSelectedData() != null && BaseUtils.isActivitySafe(getActivity())) {
                            presenter.uploadPortfolioFile(
                                    builder.getFileSelectedData().getFileUri(),
                                    builder.getFileSelectedData().getFileName(),
                                    getActivity().getContentResolver().getType(builder.getFileSelectedData().getFileUri()),
                                    builder.isPortfolioSelect()
                            );
                        }
                    }

                    @Override
                    public void onPortfolioAttachAction() {
                        showPortfolioFileModifyDialog();
                    }

                    @Override
                    public void onViewPortfolioAttachment() {
                        // The fast-click guard stops a double tap from opening two preview
                        // activities.
                        if (BaseUtils.isFastClick()) {
                            return;
                        }
                        // A freshly picked file is previewed from its local URI. Otherwise the
                        // remote path is built as API_END_POINT_TDOSS plus the file's access path.
                        if (builder.getFileSelectedData() != null && BaseUtils.isActivitySafe(getActivity())) {
                            PdfFilePreviewActivity.startActivity(getActivity(), builder.getFileSelectedData()
                                    .getFileUri()
                                    .toString(), builder.getFile().getFileFullName());
                        } else {
                            PdfFilePreviewActivity.startActivity(getActivity(), BaseUrlConstants.API_END_POINT_TDOSS + builder.getFile()
                                    .getAccessPath(), builder.getFile().getFileFullName());
                        }
                    }
                });
    }

    /**
     * Starts a resume sync and shows the loading dialog. The sync callbacks below cancel the
     * timeout and dismiss it.
     */
    private void getSyncResume() {
        presenter.getSyncResume();
        if (loadingFragment != null) {
            loadingFragment.safeShow(hostActivity);
        }
    }

    public void getSyncResumeNeedConfirmInfo() {
        presenter.getSyncResumeNeedConfirmInfo();
    }


    /**
     * The card is requested only when the UI language is Chinese, the builder is in file-select
     * mode and the default resume is Chinese. In any other case no request is made and the tip
     * keeps its current state.
     */
    public void getResumeSyncCardInfo() {
        // 是简历 && 是中文
        if (LanguageUtils.currentIsChinese(hostActivity) && builder.isFileSelect() && ResumeInfoManager.getInstance().isDefaultChineseRes()) {
            // 是中文 进行请求
            presenter.getSyncResumeCardInfo();
        }
    }

    /**
     * A null title shows empty text and hides the sub-text area. Tapping the tip, unless it is a
     * fast repeat, asks for the sync confirm info.
     */
    private void setCardTip(SyncCardResult.Data data) {
        mPortfolioTipLayout.setTipText(data.getTitle() == null ? "" : data.getTitle());// 标题
        mPortfolioTipLayout.setTipSubTextViewVisible(data.getTitle() == null ? false : true);// 有标题时显示副标题区域
        mPortfolioTipLayout.setSubTipText(data.getContent());// 副标题
        mPortfolioTipLayout.setTipRightText("立即同步");// 右边文案 固定为立即同步
        mPortfolioTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter is paired with onClickEventExit on both return paths.
                // Analytics exceptions are swallowed so the click still proceeds.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (BaseUtils.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                presenter.getSyncResumeNeedConfirmInfo();// 立即同步
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Upload callbacks may arrive off the main thread, so the progress reset to 0 is run on the UI
     * thread. It is skipped if the activity is no longer usable.
     */
    @Override
    public void onFileUploadStarted(long total) {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPortfolioFileLayout.setPortfolioFileUploadProgress(0);
            }
        });
    }

    /**
     * Posted through mHandler so the view is touched on the fragment's thread. Destroy cancels any
     * pending posts.
     */
    @Override
    public void onFileUploadProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPortfolioFileLayout.setPortfolioFileUploadProgress(progress);
            }
        });
    }

    /**
     * The returned path becomes the file id, the completion time becomes the file time and the
     * length becomes the size. save() then runs immediately. The switch to status 4 is delayed
     * 2000 ms for resume files and 0 ms for portfolio files, and the tip is shown only if card
     * info arrived with content.
     */
    @Override
    public void onFileUploadSucceed(final FscpFileUploadResult.FileUploadResult result) {
        builder.getFile().setFileId(result.getFilePath());
        builder.getFile().setFileUploadTime(result.getUploadSuccessTime());// 上传结束时间作为文件时间
        builder.getFile().setFileSize(result.getFileLength());// 文件大小

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPortfolioFileLayout.setPortfolioFileUploadStatus(4);
                if (isGetSyncCardInfo) {
                    mPortfolioTipLayout.setVisibility(View.VISIBLE);
                } else {
                    mPortfolioTipLayout.setVisibility(View.GONE);
                }
            }
        }, builder.isFileSelect() ? 2000 : 0);

        save();
    }

    /**
     * Uses the same 2000 ms or 0 ms delay as success. A toast appears only for a non-empty
     * message, and the layout then moves to status 8.
     */
    @Override
    public void onFileUploadFailed(final String errMsg) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(errMsg)) {
                    LPToast.normal(errMsg);
                }
                mPortfolioFileLayout.setPortfolioFileUploadStatus(8);
            }
        }, builder.isFileSelect() ? 2000 : 0);

    }

    /**
     * Both save outcomes end the loading state the same way.
     */
    @Override
    public void onSavePortfolioSucceed() {
        endLoading();
    }

    @Override
    public void onSavePortfolioFailed() {
        endLoading();
    }

    /**
     * Cancels the pending timeout and closes the loading dialog, then fetches the confirm info
     * that drives the parse process.
     */
    @Override
    public void onSyncSucceed() {
        removeRunnableEndLoading();
        presenter.getSyncResumeNeedConfirmInfo();
    }

    /**
     * Cancels the timeout before showing the failure dialog, so the loading dialog is not left
     * over it.
     */
    @Override
    public void onSyncFailed() {
        removeRunnableEndLoading();
        showSyncFailDialog();
    }

    /**
     * Schedules closeLoadingRunnable after 30 × 1000 = 30000 ms, so the loading dialog closes even
     * if no result arrives; removeRunnableEndLoading cancels it.
     */
    @Override
    public void onSynchronizing() {
        mHandler.postDelayed(closeLoadingRunnable, 30 * 1000);
    }

    /**
     * Empty content clears the flag and hides the tip. Otherwise the tip is filled in, but shown
     * only when the upload status is already 4. During an upload, the tip waits for the delayed
     * success runnable, which checks isGetSyncCardInfo.
     */
    @Override
    public void onSyncCardInfo(SyncCardResult.Data data) {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        if (data == null || TextUtils.isEmpty(data.getContent())) {
            isGetSyncCardInfo = false;
            mPortfolioTipLayout.setVisibility(View.GONE);
            return;
        }
        isGetSyncCardInfo = true;
        setCardTip(data);
        if (mPortfolioFileLayout.getPortfolioFileUploadStatus() == 4) {
            mPortfolioTipLayout.setVisibility(View.VISIBLE);
        } else {
            mPortfolioTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the process ends, the sync card is always refreshed. A normal end fetches sync
     * feedback. An abnormal end refreshes the preview only if the last update result is true: for
     * example, [false, true] refreshes with result.encryResId, while [true, false] or an empty
     * list does nothing.
     */
    @Override
    public void onSyncResumeConfirmInfo(final SyncResumeNeedConfirmInfoResult.Data result) {
        if (result != null && BaseUtils.isActivitySafe(getActivity())) {
            ResumeProcessHelper.startProcess(hostActivity, result, new ProcessProcessor() {
                @Override
                public void onProcess(Context context, ProcessDataProvider provider) {
                    ResumeParseProcessActivity.startActivity(context, provider);
                }
            }, new ProcessListener() {
                @Override
                public void onProcessEnd(int resultCode, boolean isNormal, ProcessEndData data) {
                    getResumeSyncCardInfo();
                    if (isNormal) {
                        presenter.getSyncFeedback();
                    } else {
                        List<Boolean> updateResults = data.getUpdateResults();
                        // 最后一项更新成功时刷新简历预览
                        if (updateResults != null && !updateResults.isEmpty()
                                && updateResults.get(updateResults.size() - 1)) {
                            presenter.updateResumePreview(result.encryResId);
                        }
                    }
                }

                @Override
                public void onProcess(ProcessDataProvider data) {

                }
            });
        }
    }

    /**
     * The feedback dialog appears only for a non-empty list.
     */
    @Override
    public void onSyncFeedback(List<SyncResumeFeedbackItemInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            showSyncFeedbackDialog(list);
        }
    }


    /*************************************业务处理************************************************************START**/
    private String checkFileName() {
        // Names longer than 20 characters are cut to their first 20; a 25-character name keeps
        // characters 0 to 19. Null or empty names are returned unchanged. This matches the
        // 20-character limit of the rename dialog.
        String fileName = builder.getFile().getFileName();
        if (!TextUtils.isEmpty(fileName) && fileName.length() > 20) {
            fileName = fileName.substring(0, 20);
        }
        return fileName;
    }

    /**
     * isFileSelect chooses between saving an attachment resume and saving a portfolio work, using
     * the file's current id and name. It is called after upload success, rename and delete.
     */
    private void save() {
        if (builder.isFileSelect()) {
            presenter.saveAttachmentResume(builder.getFile().getFileId(), builder.getFile()
                    .getFileName());// 保存附件简历
        } else {
            presenter.savePortfolioFile(builder.getFile().getFileId(), builder.getFile()
                    .getFileName());// 保存作品
        }
    }


    /**
     * Pending handler work (progress posts, delayed status changes, the sync timeout) is removed
     * before the presenter is destroyed, so none of it runs against a torn-down page.
     * super.onDestroy runs last.
     */
    static final void onDestroyAround(FileInfoFragment fragment, JoinPoint point) {
        // 移除所有任务
        fragment.mHandler.removeCallbacksAndMessages(null);
        // 释放
        fragment.presenter.destroy();
        fragment.superOnDestroy();
    }

    /**
     * Wraps this fragment and the new JoinPoint in a closure whose run calls onDestroyAround. The
     * actual teardown therefore happens only when the aspect runs the closure. The numeric flag is
     * passed through unchanged.
     */
    @Override
    public void onDestroy() {
        // 交由页面采集切面包裹执行
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionDestroyV4(new FileInfoFragmentDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static onDestroyAround reach super.onDestroy, which it cannot call directly.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    /**
     * Offers three actions on the current file: sync the resume, rename it or delete it.
     */
    private void showPortfolioFileModifyDialog() {
        new ResumePortfolioFileModifyDialogFragment.Builder().setFileBuilder(builder)
                .setFileModifyListener(new ResumePortfolioFileModifyDialogFragment.OnPortfolioFileModifyListener() {

                    @Override
                    public void onPortfolioSyncResume() {
                        getSyncResume();
                    }

                    @Override
                    public void onPortfolioFileRename() {
                        showPortfolioFileRenameDialog();
                    }

                    @Override
                    public void onPortfolioFileDel() {
                        showPortfolioFileDelConfirmDialog();
                    }
                }).create().safeShow(getActivity());
    }

    /**
     * Input is limited to 1 to 20 characters. Whitespace-only input trims to empty and shows a
     * toast. A valid name is trimmed, saved and redisplayed.
     */
    private void showPortfolioFileRenameDialog() {
        new LPInputDialogFragment.Builder().setTitle("修改附件名称")// 设置标题
                .setHint("请输入附件名称") // 设置提示文案
                .setInputMaxlength(20)// 设置输入最大个数
                .setInputMinLength(1)// 设置输入最小个数
                .setHintColorInt(getResources().getColor(R.color.base_color_A6B1BF))// 设置占位符颜色
                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                    @Override
                    public void onCLickRightBtn(LPInputDialogFragment baseDialogFragment, View v,
                                                String inputText) {
                        super.onCLickRightBtn(baseDialogFragment, v, inputText);
                        String trim = inputText.trim();
                        if (trim.isEmpty()) {
                            LPToast.normal("附件名称为1-20个字");
                        } else {
                            builder.getFile()
                                    .setFileName(trim);// 设置名字
                            save();
                            mPortfolioFileLayout.showBriefContent();
                            mPortfolioFileLayout.goneTitle();
                        }
                    }
                }).create().safeShow(getActivity());
    }

    /**
     * The prompt text depends on whether this is a resume or a work. Confirming clears the id and
     * name to empty strings, saves that empty record and then notifies the builder's listener that
     * the page is complete.
     */
    private void showPortfolioFileDelConfirmDialog() {
        new TDPopupDialogFragment.Builder().setLeftBtnContent("取消")// 设置左边按钮
                .setRightBtnContent("确定")// 设置右边按钮
                .setContent(builder.isFileSelect() ? "确定删除该简历吗？" : "确定删除该作品吗？")// 设置信息
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment largeDialogFragment, View v) {
                        super.onRightBtnClick(largeDialogFragment, v);
                        builder.getFile().setFileId("");
                        builder.getFile().setFileName("");
                        save();
                        builder.getListener().onComplete();
                    }
                }).create().safeShow(getActivity());
    }


    /**
     * Tapping feedback in the dialog passes the selected items to the presenter to be saved.
     */
    private void showSyncFeedbackDialog(List<SyncResumeFeedbackItemInfo> list) {
        new ResumeSyncFeedbackBottomDialogFragment.Builder()
                .setFeedbackItem(list)
                .setSyncResumeFeedbackListener(new ResumeSyncFeedbackBottomDialogFragment.OnSyncFeedbackListener() {
                    @Override
                    public void onFeedbackClick(List<SyncResumeFeedbackItemInfo> list) {
                        presenter.saveSyncFeedback(list);
                    }
                })
                .create()
                .safeShow(getActivity());

    }

    /**
     * A single-button dialog that cannot be cancelled, so the user must press the button, which
     * dismisses it.
     */
    public void showSyncFailDialog() {
        ((TDPopupDialogFragment.Builder) new TDPopupDialogFragment.Builder().setOneBtn(true).setTitle("简历同步失败")// 设置标题
                .setRightBtnContent("我知道了")// 设置右边按钮文字
                .setContent("很抱歉，暂未能从附件中识别出更多信息")// 设置信息
                .setCancelable(false))
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment largeDialogFragment, View v) {
                        super.onRightBtnClick(largeDialogFragment, v);
                        largeDialogFragment.safeDismiss();
                    }
                }).create().safeShow(hostActivity);
    }

    /**************************************业务处理************************************************************END**/


    private final Runnable closeLoadingRunnable = new Runnable() {
        // Posted by onSynchronizing as the 30-second fallback for closing the loading dialog.
        @Override
        public void run() {
            loadingFragment.safeDismiss();
        }
    };

    /**
     * Dismisses the loading dialog and cancels any pending timeout, so a later timeout cannot fire
     * after the sync has already finished.
     */
    public void removeRunnableEndLoading() {
        if (loadingFragment != null) {
            loadingFragment.safeDismiss();
        }
        mHandler.removeCallbacks(closeLoadingRunnable);
    }
}
