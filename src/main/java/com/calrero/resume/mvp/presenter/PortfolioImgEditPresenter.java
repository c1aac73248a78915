/*
 * Uploads portfolio images one at a time and saves the finished portfolio. Callers enqueue upload
 * beans and call startImgUploadService. That starts a single dispatcher thread which polls the
 * queue, submits one upload to a cached thread pool, and waits on a condition until that upload's
 * outcome path signals, so uploads run in sequence. The dispatcher ends as soon as it finds the
 * queue empty and clears the running flag, so beans enqueued after that need another start call.
 * Start, progress, success and failure are reported to IPortfolioImgEditView from the pool thread
 * and from the model's callbacks. destroy sets a flag, interrupts the dispatcher, clears the queue
 * and stops the pool.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.utils.FileUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.model.bean.PortfolioAttachUploadBean;
import com.calrero.resume.model.param.ResumePortfolioImgSaveParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IPortfolioImgEditView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.UploadProgressListener;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PortfolioImgEditPresenter extends BasePresenter {
    /**
     * A context-bound model used for both the image upload and the portfolio save.
     */
    private ResumeModel mResumeModel;
    private IPortfolioImgEditView mImgEditView;
    /**
     * Null until the first start, and replaced each time a new dispatcher is started.
     */
    private Thread mImgUploadServiceThread;
    /**
     * Uploads run here, so the dispatcher thread only hands work over and waits.
     */
    private ExecutorService mFilePortfolioAttachUploadService = Executors.newCachedThreadPool();
    /**
     * Written under mLock by startImgUploadService and by the dispatcher when it exits. It stays
     * true from start until the dispatcher sees an empty queue.
     */
    private boolean mImgUploadServiceRunning = false;
    /**
     * Holds pending uploads in FIFO order. It is created without a capacity, so offer succeeds
     * unless the queue reaches Integer.MAX_VALUE items.
     */
    private final LinkedBlockingQueue<PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult>> mImgUploadQueue = new LinkedBlockingQueue<>();
    /**
     * One lock is shared by startImgUploadService, the dispatcher, signalContinueNextImgUpload and
     * destroy.
     */
    private Lock mLock = new ReentrantLock();
    /**
     * The handoff between one upload finishing and the dispatcher taking the next. The dispatcher
     * awaits it and each upload outcome signals it.
     */
    private Condition mImgUploadCondition = mLock.newCondition();
    /**
     * Once set, startImgUploadService returns early and the dispatcher stops taking beans. Nothing
     * resets it.
     */
    private boolean destroy = false;

    public PortfolioImgEditPresenter(Context context, IPortfolioImgEditView imgEditView) {
        setContext(context);
        mResumeModel = new ResumeModel(context);
        this.mImgEditView = imgEditView;
    }

    /**
     * Only adds to the queue. Nothing is uploaded until startImgUploadService runs or an already
     * running dispatcher polls it.
     */
    public boolean enqueueImgUploadQueue(PortfolioAttachUploadBean imgUploadBean) {
        return mImgUploadQueue.offer(imgUploadBean);
    }

    /**
     * Removes the bean only while it is still waiting. A bean the dispatcher has already polled
     * keeps uploading, and false is returned.
     */
    public boolean removeImgUploadFromUploadQueue(PortfolioAttachUploadBean imgUploadBean) {
        return mImgUploadQueue.remove(imgUploadBean);
    }

    /**
     * Checking and setting the running flag under the lock means two calls cannot both start a
     * dispatcher. The new thread's first lock() blocks until this method's finally releases the
     * lock.
     */
    public void startImgUploadService() {
        try {
            mLock.lock();
            if (mImgUploadServiceRunning || destroy) {
                return;
            }

            mImgUploadServiceRunning = true;
            mImgUploadServiceThread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        // Exiting here needs both the destroy flag and a pending interrupt.
                        // interrupted() also clears the thread's interrupt flag.
                        if (destroy && interrupted()) {//退出当前线程
                            return;
                        }
                        PortfolioAttachUploadBean imgUploadBean;
                        try {
                            //await()方法会释放锁，并阻塞当前线程直到有信号或中断唤醒
                            mLock.lock();
                            // poll does not block. An empty queue takes the else branch, so the
                            // thread ends rather than waiting for new beans.
                            imgUploadBean = mImgUploadQueue.poll();

                            if (imgUploadBean != null && !destroy) {
                                submitImgUploadTask(imgUploadBean);
                                // await releases mLock, so signalContinueNextImgUpload can acquire
                                // it. The thread resumes after a signal or an interrupt, and then
                                // loops to poll again.
                                mImgUploadCondition.await();
                            } else {
                                mImgUploadServiceRunning = false;
                                return;
                            }
                        } catch (InterruptedException e) {
                            //中断异常，下次进入方法内其他业务方法执行；
                            e.printStackTrace();
                        } finally {
                            mLock.unlock();//不管此线程是否睡眠，finally一定会unlock
                        }
                    }

                }
            };
            mImgUploadServiceThread.start();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Marks the bean with status 2 and progress 0 before any check. Each failure branch, the
     * response callback, the error callback and the catch block call signalContinueNextImgUpload,
     * so the waiting dispatcher moves on whether the upload worked or not.
     */
    private void submitImgUploadTask(final PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> imgUploadBean) {
        mFilePortfolioAttachUploadService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    imgUploadBean.setUploadStatus(2);
                    imgUploadBean.setUploadProgress(0);
                    // A bean with no source fails at once with a null message.
                    if (TextUtils.isEmpty(imgUploadBean.getUploadSource())) {
                        mImgEditView.onImgUploadFailed(imgUploadBean, null);
                        signalContinueNextImgUpload();
                        return;
                    }

                    Uri uri = Uri.parse(imgUploadBean.getUploadSource());
                    // The source string is parsed as a Uri and resolved to a file path. An empty
                    // path means there is no file to read.
                    String path = FileUtils.getAbsolutelyFilePath(getContext(), uri);
                    if (TextUtils.isEmpty(path)) {
                        mImgEditView.onImgUploadFailed(imgUploadBean, null);
                        signalContinueNextImgUpload();
                        return;
                    }

                    final File file = new File(path);
                    if (!file.exists()) {
                        mImgEditView.onImgUploadFailed(imgUploadBean, null);
                        signalContinueNextImgUpload();
                        return;
                    }
                    // The file length is reported as the size before any bytes are sent.
                    mImgEditView.onImgUploadStarted(imgUploadBean, file.length());

                    OkMultipartBody multipartBody = new OkMultipartBody();
                    //上传目录
                    multipartBody.addPart("dir", "/resume/portfolio/c/");
                    //封装你的文档到FormData的file,须和后台接收的key对应
                    //第一个参数, 为和后台约定的Key，第二个参数为文件名，第三个参数为将要上传的文件
                    multipartBody.addPart("file", file.getName(), file);

                    // Progress is an integer percentage. For example, 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    multipartBody.addUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long totalSize, long uploadSize) {
                            //上传进度
                            int progress = (int) ((uploadSize * 100) / totalSize);
                            mImgEditView.onImgUploadProgress(imgUploadBean, progress);
                        }

                        // Success and failure are reported from the uploadPortfolioAttach callback
                        // below, not from these listener hooks.
                        @Override
                        public void onUploadSuccess() {
                        }

                        @Override
                        public void onUploadFailed(Exception e) {
                        }
                    });
                    mResumeModel.uploadPortfolioAttach(multipartBody, new HttpCallback<FscpFileUploadResult>() {
                        @Override
                        public void onResponse(FscpFileUploadResult result, int type, HttpClientParam... httpClientParams) {
                            // The server data is stored on the bean only when the status is
                            // accepted and data is non-null. Otherwise the server message is
                            // passed to the failure callback.
                            boolean success = ResumeUtils.handleStatus(getContext(), result);
                            if (success && result.data != null) {
                                imgUploadBean.setUploadResult(result.data);
                                mImgEditView.onImgUploadSucceed(imgUploadBean);
                            } else {
                                mImgEditView.onImgUploadFailed(imgUploadBean, result.getMsg());
                            }
                            signalContinueNextImgUpload();
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy httpErrorProxy, HttpClientParam... httpClientParams) {
                            // The failure message comes from BaseUtils.getErrorMsg applied to the
                            // HTTP error.
                            mImgEditView.onImgUploadFailed(imgUploadBean, BaseUtils.getErrorMsg(httpErrorProxy));
                            signalContinueNextImgUpload();
                        }
                    });

                } catch (Exception e) {
                    // Any exception during setup shows a toast, reports failure and signals, so
                    // the dispatcher does not stay blocked in await.
                    e.printStackTrace();
                    LPToast.normal("文件获取失败");
                    mImgEditView.onImgUploadFailed(imgUploadBean, null);
                    signalContinueNextImgUpload();
                }
            }
        });
    }

    /**
     * The lock is taken because signalling a ReentrantLock condition requires holding that lock,
     * otherwise IllegalMonitorStateException is thrown.
     */
    private void signalContinueNextImgUpload() {
        try {
            mLock.lock();
            // Condition 的 signal()和signalAll() 方法系统不会自动唤醒线程。当我们想要唤醒的时候，可以去调用这两个方法主动唤醒等待的线程
            mImgUploadCondition.signal();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 上传服务是否执行
     */
    public boolean isPortfolioImgUploading() {
        // Reports whether the dispatcher is active, not whether a single upload is in flight.
        return mImgUploadServiceRunning;
    }

    /**
     * Sends the save request and reports success or failure to the view. A status rejected by
     * handleStatus and a network error both end in onSavePortfolioImgFailed.
     */
    public void saveResumePortfolioImg(ResumePortfolioImgSaveParam saveParam) {
        mResumeModel.savePortfolioImg(saveParam, new TDRequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                boolean success = ResumeUtils.handleStatus(getContext(), baseResult);
                if (success) {
                    mImgEditView.onSavePortfolioImgSucceed();
                } else {
                    mImgEditView.onSavePortfolioImgFailed();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                mImgEditView.onSavePortfolioImgFailed();
            }
        });
    }

    /**
     * The destroy flag is set before the interrupt so the dispatcher's checks see it. The queue is
     * cleared under the lock, so a following poll finds it empty. shutdownNow then stops the pool
     * from taking tasks and attempts to interrupt running uploads.
     */
    public void destroy() {
        this.destroy = true;
        if (mImgUploadServiceThread != null && mImgUploadServiceThread.isAlive()) {
            mImgUploadServiceThread.interrupt();
        }
        try {
            mLock.lock();
            mImgUploadQueue.clear();
            mFilePortfolioAttachUploadService.shutdownNow();
        } finally {
            mLock.unlock();
        }
    }

}
