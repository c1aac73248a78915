/*
 * Presenter that runs network work for the resume attachment and portfolio screen and reports each
 * result back to IResumeFileInfoView. A file picked through a content Uri is uploaded on a
 * background executor. A flag guarded by a lock means a second upload request is dropped while one
 * is still in flight. Below Android Q the file's absolute path is resolved and that file is
 * uploaded directly. On Q and later the content is first copied to a local file, which is deleted
 * once the server answers. The remaining methods each send one request through ResumeModel and map
 * its result onto view callbacks. destroy stops the upload executor.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.fragment.builder.PortfolioFileFragmentBuilder;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.FileUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumeFileInfoView;
import com.calrero.resume.net.param.SavePortfolioFileParam;
import com.calrero.resume.net.param.SyncResumeFeedbackParam;
import com.calrero.resume.net.result.SyncCardResult;
import com.calrero.resume.net.result.SyncResumeFeedbackResult;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;
import com.calrero.resume.net.result.SyncResumeStateResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.UploadProgressListener;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.toast.LPToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ResumeFileInfoPresenter extends BasePresenter {

    /**
     * Receives every progress, success and failure callback; the upload callbacks invoke it from
     * the worker or network-callback thread.
     */
    private IResumeFileInfoView iView;

    private ResumeModel mResumeModel;

    /**
     * Must be set through setBuilder before an upload reports progress, because the progress
     * listener dereferences it.
     */
    private PortfolioFileFragmentBuilder builder;

    public void setBuilder(PortfolioFileFragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * Guards mFileUploading, so that checking and setting the flag is atomic across callers.
     */
    private Lock mLock = new ReentrantLock();
    /**
     * True from the moment an upload is accepted until its response, error or early failure clears
     * it through syncFileUploading(false).
     */
    private boolean mFileUploading = false;

    /**
     * Cached pool that creates threads on demand; each accepted upload runs its resolve-or-copy
     * step here.
     */
    private ExecutorService mFilePortfolioAttachUploadService = Executors.newCachedThreadPool();

    public ResumeFileInfoPresenter(Context context, IResumeFileInfoView iView) {
        setContext(context);
        mResumeModel = new ResumeModel(context);
        this.iView = iView;
    }


    /**
     * Builds a multipart body from a target dir and the file and sends it through the model. It
     * always ends by notifying the view and clearing the uploading flag.
     */
    private void invokeNet(boolean isSelect, String title, File file) {

        OkMultipartBody okMultipartBody = new OkMultipartBody();
        // The default dir is for attachment resumes; isSelect switches the upload to the portfolio
        // directory.
        String dir = "/resume/attachment-res/c/";
        if (isSelect) {
            dir = "/resume/portfolio/c/";
        }
        okMultipartBody.addPart("dir", dir);
        okMultipartBody.addPart("file", title, file);

        okMultipartBody.addUploadProgressListener(new UploadProgressListener() {

            @Override
            public void onUploadSuccess() {

            }

            @Override
            public void onUploadFailed(Exception e) {
            }

            @Override
            public void onProgress(long totalLength, long uploadLength) {
                // Integer percentage of bytes sent, e.g. 512 of 2048 gives (512*100)/2048 = 25.
                int process = (int) ((uploadLength * 100) / totalLength);
                // In file-select mode only values under 80 are forwarded, so a report of 85 is
                // dropped and the view never sees more than 79 from this listener.
                if (builder.isFileSelect()) {
                    if (process < 80) {
                        iView.onFileUploadProgress(process);
                    }
                } else {
                    iView.onFileUploadProgress(process);
                }
            }
            
        });
        // An upload counts as a success only when the status check passes and data is non-null;
        // every other outcome reports failure with no message.
        mResumeModel.uploadPortfolioAttach(okMultipartBody, new HttpCallback<FscpFileUploadResult>() {
            @Override
            public void onResponse(FscpFileUploadResult response, int pageId, HttpClientParam... paramNames) {
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), response)) {
                    if (response.data != null) {
                        iView.onFileUploadSucceed(response.data);
                    } else {
                        iView.onFileUploadFailed(null);
                    }
                } else {
                    iView.onFileUploadFailed(null);
                }
                // Clearing the flag is what lets the next uploadPortfolioFile call be accepted.
                syncFileUploading(false);
                
                // Only on Q and later is the uploaded file a copy made by copyFromUriToFile. Below
                // Q it is the file at the resolved original path, so it must not be deleted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 删除temp文件
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy, HttpClientParam... paramNames) {
                // Unlike a rejected response, a transport error passes its message to the view.
                String msg = BaseUtils.getErrorMsg(errorProxy);
                iView.onFileUploadFailed(msg);
                syncFileUploading(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 删除temp文件
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        });
    }


    /**
     * Starts an upload of the content at uri, to the portfolio dir when isPortfolioSelect is true
     * and otherwise to the attachment dir. While another upload is in flight the call does
     * nothing.
     */
    public void uploadPortfolioFile(final Uri uri, final String fileName, final String fileType, final boolean isPortfolioSelect) {
        try {
            // The lock is taken inside try and released in finally, so an exception from submit
            // still unlocks.
            mLock.lock();

            if (!mFileUploading) {
                mFileUploading = true;
                mFilePortfolioAttachUploadService.submit(new Runnable() {

                    // Held as fields of the task so that the finally block can close whichever of
                    // the two was opened.
                    AssetFileDescriptor assetFileDescriptor = null;
                    InputStream ins = null;

                    @Override
                    public void run() {
                        if (!mFileUploading) {
                            syncFileUploading(true);
                        }
                        if (uri != null) {
                            // 上传文件
                            try {
                                // The descriptor is opened only to read the size for
                                // onFileUploadStarted. Android's getLength returns -1 when the
                                // provider does not know the size, and that value is passed on
                                // unchanged.
                                assetFileDescriptor = BaseApplication.getApplication().getContentResolver().openAssetFileDescriptor(uri, "r");
                                ins = assetFileDescriptor.createInputStream();
                                long fileSize = assetFileDescriptor.getLength();
                                iView.onFileUploadStarted(fileSize);

                                //端侧上传附件日志记录
                                android.util.Log.d("ws", "run:sdkInt " + Build.VERSION.SDK_INT);
                                LPLog.d("upLoadFile", "ResumeFileInfoPresenter::uploadPortfolioFile");
                                FileUtils.runAfterTheUploadFileLog();

                                // 直接上传文件
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    // Below Q the Uri is resolved to a real path. An empty path or
                                    // a file that does not exist fails the upload and clears the
                                    // flag before returning.
                                    String tmpPath = FileUtils.getAbsolutelyFilePath(getContext(), uri);
                                    LPLog.d("upLoadFile", "ResumeFileInfoPresenter::uploadPortfolioFile::tmpPath::" + tmpPath);
                                    if (TextUtils.isEmpty(tmpPath)) {
                                        iView.onFileUploadFailed(null);
                                        syncFileUploading(false);
                                        return;
                                    }
                                    File tmpFile = new File(tmpPath);
                                    if (!tmpFile.exists()) {
                                        iView.onFileUploadFailed(null);
                                        syncFileUploading(false);
                                        return;
                                    }
                                    invokeNet(isPortfolioSelect, fileName, tmpFile);
                                } else {
                                    // On Q and later the content is copied into a local file named
                                    // fileName, and that copy is what gets uploaded.
                                    File file = FileUtils.copyFromUriToFile(getContext(), uri, fileName);
                                    LPLog.d("upLoadFile", "ResumeFileInfoPresenter::uploadPortfolioFile::filePath::" + file.getAbsolutePath());
                                    if (file.exists()) {
                                        invokeNet(isPortfolioSelect, fileName, file);
                                    } else {
                                        iView.onFileUploadFailed(null);
                                        syncFileUploading(false);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while opening, sizing, resolving or copying shows
                                // a toast, reports failure and clears the flag, so the presenter
                                // does not stay stuck in the uploading state.
                                LPToast.normal("文件获取失败");
                                iView.onFileUploadFailed(null);
                                syncFileUploading(false);
                            } finally {
                                // The upload reads from the File handed to invokeNet, never from
                                // this stream, so closing both here does not cut short the
                                // asynchronous request.
                                if (ins != null) {
                                    try {
                                        ins.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (assetFileDescriptor != null) {
                                    try {
                                        assetFileDescriptor.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // A null Uri fails at once, and the flag is still reset.
                            iView.onFileUploadFailed(null);
                            syncFileUploading(false);
                        }
                    }
                });
            }

        } finally {
            mLock.unlock();
        }
    }

    /**
     * 保存在线附件作品
     */
    public void savePortfolioFile(String portfolioId, String portfolioUrl) {
        // Shares the adapter field with saveAttachmentResume, so both saves report through the
        // same onSavePortfolioSucceed and onSavePortfolioFailed callbacks.
        mResumeModel.savePortfolioFile(new SavePortfolioFileParam(portfolioId, portfolioUrl), adapter);
    }

    public void saveAttachmentResume(String id, String url) {
        // Reuses SavePortfolioFileParam to carry the attachment id and url.
        mResumeModel.saveAttachmentResume(new SavePortfolioFileParam(id, url), adapter);
    }

    /**
     * Calls super first, then lets ResumeUtils.handleStatus decide between the succeed and failed
     * view callbacks.
     */
    RequestCallbackAdapter<BaseResult> adapter = new RequestCallbackAdapter<BaseResult>() {

        @Override
        public void onResponse(BaseResult response) {
            super.onResponse(response);
            if (ResumeUtils.handleStatus(getContext(), response)) {
                iView.onSavePortfolioSucceed();
            } else {
                iView.onSavePortfolioFailed();
            }
        }
    };

    /** 附件作品集-同步-获取同步状态 */
    public void getSyncResume() {
        // Maps the completed code to one view state. When the status check fails or data is null,
        // no view callback fires at all.
        mResumeModel.getSyncResume(new RequestCallbackAdapter<SyncResumeStateResult>() {

            @Override
            public void onResponse(SyncResumeStateResult response) {
                super.onResponse(response);
                if (ResumeUtils.handleStatus(getContext(), response)) {
                    if (response.data != null) {
                        // 1: 同步中, 2: 同步成功, 其他: 同步失败
                        if (response.data.getCompleted() == 1) {
                            iView.onSynchronizing();
                        } else if (response.data.getCompleted() == 2) {
                            iView.onSyncSucceed();
                        } else {
                            iView.onSyncFailed();
                        }
                    }
                }
            }
        });
    }

    /**
     *
     * 同步名片详信息
     */
    public void getSyncResumeCardInfo() {
        // The view gets response.data as it is, which may be null, whenever the status check
        // passes; nothing is reported on failure.
        mResumeModel.getSyncCard(new RequestCallbackAdapter<SyncCardResult>() {

            @Override
            public void onResponse(SyncCardResult response) {
                super.onResponse(response);
                if (ResumeUtils.handleStatus(getContext(), response)) {
                    iView.onSyncCardInfo(response.data);
                }
            }
        });
    }

    /** 获取需要用户确认的同步简历数据 */
    public void getSyncResumeNeedConfirmInfo() {
        // Unlike the other sync queries, this one always notifies the view and passes null
        // whenever the status check fails or no data came back.
        mResumeModel.getNeedConfirmResumeInfo(new RequestCallbackAdapter<SyncResumeNeedConfirmInfoResult>() {
            @Override
            public void onResponse(SyncResumeNeedConfirmInfoResult result) {
                super.onResponse(result);
                if (ResumeUtils.handleStatus(getContext(), result) && result.data != null) {
                    iView.onSyncResumeConfirmInfo(result.data);
                } else {
                    iView.onSyncResumeConfirmInfo(null);
                }
            }
        });
    }

    public void getSyncFeedback() {
        // Uses the same fixed type string as saveSyncFeedback. Only the feedbackItems list is
        // forwarded, and only on a passing status with data.
        mResumeModel.getSyncFeedback(new SyncResumeFeedbackParam("sync-resume"), new RequestCallbackAdapter<SyncResumeFeedbackResult>() {
            @Override
            public void onResponse(SyncResumeFeedbackResult result) {
                super.onResponse(result);
                if (ResumeUtils.handleStatus(getContext(), result) && result.data != null) {
                    iView.onSyncFeedback(result.data.feedbackItems);
                }
            }
        });
    }

    /** 保存用户确认信息 */
    public void saveSyncFeedback(List<SyncResumeFeedbackItemInfo> feedbackItemInfos) {
        // The save result is not forwarded to the view; only the adapter's base handling runs.
        mResumeModel.saveSyncFeedback(new SyncResumeFeedbackParam("sync-resume", feedbackItemInfos), new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                super.onResponse(response);
            }
        });
    }

    /**
     * Every write of the flag after acceptance goes through here, under the same lock that
     * uploadPortfolioFile uses.
     */
    private void syncFileUploading(boolean uploading) {
        try {
            mLock.lock();
            mFileUploading = uploading;
        } finally {
            mLock.unlock();
        }
    }

    public void updateResumePreview(String resId) {
        // Opens the preview web page with both URLs only when ApplyProviderManager's filterResult
        // accepts the response and data is present.
        mResumeModel.getResumePreview(new ResumePreviewParam(resId), new RequestCallbackAdapter<ResumePreviewResult>() {

            @Override
            public void onResponse(ResumePreviewResult response) {
                super.onResponse(response);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), response)
                        && response.data != null) {
                    SchemeUtils.startWebViewForResumePreview(response.data.resumePreviewUrl, response.data.resumeTemplateUrl);
                }
            }
        });
    }

    public void destroy() {
        // shutdownNow interrupts a running upload task, and the executor rejects any later submit.
        // After destroy, uploadPortfolioFile must not be called again.
        mFilePortfolioAttachUploadService.shutdownNow();
    }

}
