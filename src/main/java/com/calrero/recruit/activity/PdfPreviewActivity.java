/*
 * Previews a PDF and lets the user share a separately downloaded copy of it. The static launcher
 * passes a title, a preview URL and a download URL. initData prefixes relative URLs with
 * ConstantValue.TD_OSS_PRE_URL and starts the preview. The preview downloads through LPDownloader
 * into a "temp_"-prefixed file and feeds the returned stream to PDFView. The share button asks for
 * storage permission, downloads the download URL to a file named after the title and offers it
 * through a FileProvider content URI.
 */
package com.calrero.recruit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.ConstantValue;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.inters.LPDownloader;
import com.calrero.td.base.TbBaseAppDelegate;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.InputStream;
import java.util.List;

@SuppressLint("SetTextI18n")
public class PdfPreviewActivity extends BaseActivityV2 {

    /**
     * Only the three extras are set here; initData in the started activity decides whether each
     * URL is relative or absolute.
     */
    public static void startPdfPreviewActivity(Activity activity, String pdfName, String pdfUrl, String downLoadUrl) {
        Intent intent = new Intent(activity, PdfPreviewActivity.class);
        intent.putExtra(PDF_NAME, pdfName);
        intent.putExtra(PDF_URL, pdfUrl);
        intent.putExtra(PDF_DOWNLOAD_URL, downLoadUrl);
        activity.startActivity(intent);
    }

    /**
     * Extra keys that startPdfPreviewActivity writes and initData reads.
     */
    protected static final String PDF_URL = "pdf_url";
    protected static final String PDF_NAME = "pdf_name";
    protected static final String PDF_DOWNLOAD_URL = "PDF_DOWNLOAD_URL";
    public NBSTraceUnit _nbs_trace;
    protected TextView mTitleTv;
    /**
     * Used as the displayed title, the download file name and part of the share chooser label.
     */
    protected String mTitle;
    private PDFView mPdfView;
    /**
     * Preview URL, made absolute in initData before any download and reused when the status view
     * retries.
     */
    private String mUrl;
    /**
     * Share URL; when it is not supplied it stays null, and the share button then only shows a
     * toast.
     */
    private String mDownloadUrl;
    private StatusView mStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recruit_activity_pdf_preview);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * pdf预览
     */
    private void showPDFPreview() {
        // The loading overlay stays up until the PDF renders, fails to render or fails to
        // download, and each of those paths removes it.
        Loading.getInstance().loading(this);
        // Downloads to "temp_" + title, so a preview never deletes the file the share flow writes
        // under the plain title; for example, the title "a.pdf" previews from temp_a.pdf and
        // shares a.pdf.
        LPDownloader.getInstance().download(null, mUrl, getPDFDestFile("temp_" + mTitle), new LPDownloader.OnDownloadResponse() {
            @Override
            public void currentInputStream(InputStream inputStream) {
                // The stream goes straight to PDFView, which opens at page 0 with swipe, double
                // tap, annotation rendering and antialiasing enabled.
                mPdfView.fromStream(inputStream)
                        .enableSwipe(true)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(true)
                        .enableAntialiasing(true)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                // Rendering succeeded: the status view switches to content and the
                                // overlay is removed.
                                mStatusView.showContent();
                                Loading.getInstance().remove();
                            }
                        }).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        LPToast.normal("文件预览失败");
                        mStatusView.showError();
                        Loading.getInstance().remove();
                    }
                }).load();
            }

            @Override
            public void onResponseFailed(final Exception e) {
                // Posting through the status view keeps these UI calls on the main thread,
                // whichever thread reports the download failure.
                mStatusView.post(new Runnable() {
                    @Override
                    public void run() {
                        LPToast.normal("文件预览失败");
                        mStatusView.showError();
                        Loading.getInstance().remove();
                    }
                });
            }
        });
    }


    protected void sharePDF(File file) {
        // A missing file ends the share silently, with no toast.
        if (!file.exists()) {
            return;
        }
        // The authority is the package name plus ".fileprovider" and has to match the FileProvider
        // declared for the app, otherwise getUriForFile throws.
        Uri uri = getFileForUri(file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");//分享文件类型不限制。
        //使用该flag将Content URI授予外部应用临时访问权。
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //Category，使用android.intent.category.DEFAULT和指定的scheme类别。
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        //选择要共享的数据，content/file两种URI模式均可。
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 19 and below, read access is also granted explicitly to every package that can
        // handle the share intent, not left to the intent flag alone.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//4.4及以前
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            //授权给所有已安装的本应用支持的App
            for (ResolveInfo resolveInfo : resInfoList) {
                this.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        startActivity(Intent.createChooser(shareIntent, "分享" + mTitle));

    }

    protected void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mPdfView = findViewById(R.id.pdfView);
        mStatusView = findViewById(R.id.status_view);
        // The back area and the title text both close the screen.
        findViewById(R.id.layout_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mTitleTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout_share).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                downloadPDF();
            }
        });
        // Tapping the status view, for example after an error, reruns the preview download
        // whenever a preview URL exists.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(mUrl)) {
                    showPDFPreview();
                }
            }
        });
    }

    /**
     * 下载pdf
     */
    protected void downloadPDF() {
        // Without a download URL, sharing stops at a toast, before any permission prompt.
        if (TextUtils.isEmpty(mDownloadUrl)) {
            LPToast.normal("暂时无法分享！");
            return;
        }
        // Storage permission comes first. If it is granted, the file is downloaded and shared; if
        // it is refused, a dialog about the denied permission is shown.
        RPermission.with(this).permission(Permission.STORAGE).callback(new PermissionListener() {

            @Override
            public void onSucceed(int type, List<String> deniedList) {
                Loading.getInstance().loading(PdfPreviewActivity.this, "文件加载中");
                // Saves the file under the bare title in the app's external Downloads directory,
                // replacing any earlier file with that name.
                LPDownloader.getInstance().download(null, mDownloadUrl, getPDFDestFile(mTitle), new LPDownloader.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Loading.getInstance().remove();
                        sharePDF(file);
                    }

                    @Override
                    public void onDownloading(int i) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // As in the preview, download failures are posted through the status view
                        // before the UI is touched.
                        mStatusView.post(new Runnable() {
                            @Override
                            public void run() {
                                Loading.getInstance().remove();
                                LPToast.normal("网络异常");
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int type, List<String> grantedList, boolean isAlwaysDenied) {
                Utils.showAlwaysDeniedPermissionDialog(PdfPreviewActivity.this, grantedList);
            }
        }).start();
    }

    protected void initData() {
        Intent intent = getIntent();
        // Missing extras come back as null; the checks below use TextUtils.isEmpty, which treats
        // null and "" alike.
        mUrl = intent.getStringExtra(PDF_URL);
        mDownloadUrl = intent.getStringExtra(PDF_DOWNLOAD_URL);
        mTitle = intent.getStringExtra(PDF_NAME);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            // Any URL that does not start with an http or https scheme (any case) is treated as a
            // relative path and gets ConstantValue.TD_OSS_PRE_URL in front.
            if (!isAbsoluteUrl(mUrl)) {
                mUrl = ConstantValue.TD_OSS_PRE_URL + mUrl;
            }
            // With no preview URL, nothing is downloaded and no loading overlay appears.
            showPDFPreview();
        }
        // The download URL follows the same prefix rule but is only fetched once the user taps
        // share.
        if (!TextUtils.isEmpty(mDownloadUrl) && !isAbsoluteUrl(mDownloadUrl)) {
            mDownloadUrl = ConstantValue.TD_OSS_PRE_URL + mDownloadUrl;
        }

    }

    private static boolean isAbsoluteUrl(String url) {
        return url.regionMatches(true, 0, "http://", 0, 7)
                || url.regionMatches(true, 0, "https://", 0, 8);
    }

    private Uri getFileForUri(File file) {
        return FileProvider.getUriForFile(this,
                getPackageName()
                        .concat(".fileprovider"),file);
    }

    /**
     * Returns null when TbBaseAppDelegate has no app context; otherwise returns a File in the
     * app-specific external Downloads directory, creating that directory if needed. The mTitle
     * parameter shadows the field, and callers pass either the title or "temp_" + title.
     */
    protected File getPDFDestFile(String mTitle) {
        File file = null;
        if (TbBaseAppDelegate.getAppContext() != null){
            String destFileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            //创建目标文件所在目录
            File fileDir = new File(destFileDir);
            //目标文件所在路径若不存在，则创建
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            //创建目标文件
            file = new File(destFileDir, mTitle);
            //目标文件存在则删除
            if (file.exists()) {
                // Deleting a leftover file of the same name means every download starts with an
                // empty target.
                file.delete();
            }
        }
        return file;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring, then defers to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("TDApi")
    public void onRestart() {
        // Each lifecycle override places monitoring calls around the super call, so the measured
        // span includes the framework work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @SuppressLint("TDApi")
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @SuppressLint("TDApi")
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @SuppressLint("TDApi")
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
