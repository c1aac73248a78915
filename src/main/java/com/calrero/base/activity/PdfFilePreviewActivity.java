/*
 * Shows a PDF in a PDFView. A local URI is loaded directly, while a remote one is first downloaded
 * into the app's external Downloads folder. Callers launch it through startActivity, which stores
 * the path or URL in "pdf_file_path" and the display name in "file_name". initView reads the name
 * into mFileName and wires the status layout. initData then picks the local or remote route by
 * whether the path starts with "http". Download callbacks post their view work to the UI thread,
 * and failures switch the status layout to its error view, whose reload buttons call initData
 * again to retry. The lifecycle overrides wrap the super calls with NBS instrumentation hooks.
 */
package com.calrero.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.utils.IntentUtils;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.LPDownloader;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.TbBaseAppDelegate;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;

/**
 * PDF预览
 *
 */
public class PdfFilePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both showPdfPreview overloads configure and load into this viewer.
     */
    private PDFView mPdfView;

    /**
     * Read from the "file_name" extra in initTitleBar and may be null. It is both the page title
     * and the download file name, and getPDFDestFile substitutes "preview.pdf" when it is null.
     */
    private String mFileName;

    /**
     * Starts in the content state. Only the failure callbacks switch it to the error view, and
     * every reload button reruns initData.
     */
    private LPStatusFrameLayout mLpStatusFrameLayout;

    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected void initParam() {

    }

    /**
     * Puts the path or URL under the keys that initData and initTitleBar read back, then plays the
     * open animation. A pdfUrl beginning with "http" is downloaded; anything else must be a string
     * that Uri.parse and PDFView.fromUri accept.
     */
    public static void startActivity(Activity activity, String pdfUrl, String fileName) {
        Intent intent = new Intent(activity, PdfFilePreviewActivity.class);
        intent.putExtra("file_name", fileName);
        intent.putExtra("pdf_file_path", pdfUrl);
        activity.startActivity(intent);
        IntentUtils.openActivityAnim(activity);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_portfolio_pdf_file_preivew;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The default bar is hidden because the layout supplies its own back button and title.
        // initTitleBar must run before initData, because it fills in the mFileName that the
        // download uses.
        hideTitleBar();
        initTitleBar();

        mLpStatusFrameLayout = findViewById(R.id.lp_status_view);
        // All three reload cases retry the whole load the same way. initData ignores its Bundle,
        // so null is passed.
        mLpStatusFrameLayout.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(new IDefaultReloadListener() {
            @Override
            public void onNoNetReload(View v) {
                PdfFilePreviewActivity.this.initData(null);
            }

            @Override
            public void onNoDataReload(View v) {
                PdfFilePreviewActivity.this.initData(null);
            }

            @Override
            public void onErrorReload(View v) {
                PdfFilePreviewActivity.this.initData(null);
            }
        }));
        mLpStatusFrameLayout.showContentView();

        mPdfView = findViewById(R.id.pdfView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing or empty path leaves nothing to show, so the page closes immediately.
        String pdfFilePath = getIntent().getStringExtra("pdf_file_path");
        if (TextUtils.isEmpty(pdfFilePath)) {
            finish();
            return;
        }

        if (pdfFilePath.startsWith("http")) {
            String urlPdf = pdfFilePath;
            if (!TextUtils.isEmpty(urlPdf)) {
                downloadPdfFile(urlPdf, mFileName);
            }
        } else {
            showPdfPreview(Uri.parse(pdfFilePath));
        }
    }


    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        //data
        mFileName = getIntent().getStringExtra("file_name");
        // A null name shows an empty title, but mFileName stays null so the download falls back to
        // the default file name.
        mTvTitle.setText(mFileName == null ? "" : mFileName);

        //listener
        mIvBack.setOnClickListener(this);
    }

    /**
     * PDF线上文件先下载，再展示
     */
    private void downloadPdfFile(final String urlPdf, final String fileName) {
        // The loading indicator is ended in both the success and the failure callback.
        startLoading();

        HttpClientParam httpClientParam = new HttpClientParam();
        // The destination depends only on the file name, so two URLs with the same name write to
        // the same file. Views are touched only inside runOnUiThread, so the callbacks work from
        // whatever thread the downloader uses.
        LPDownloader.getInstance().download(httpClientParam, urlPdf, getPDFDestFile(fileName), new LPDownloader.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                PdfFilePreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endLoading();
                        showPdfPreview(file);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is only logged; the page shows no progress value.
                LogUtils.d(urlPdf + " onDownloading : " + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtils.e(fileName + " onDownloadFailed : " + urlPdf);
                PdfFilePreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LPToast.normal("文件加载异常");
                        endLoading();
                        mLpStatusFrameLayout.showErrorView();
                    }
                });
            }
        });
    }

    /**
     * 获取pdf缓存路径
     */
    private File getPDFDestFile(String fileName) {
        // Returns null when TbBaseAppDelegate.getAppContext() is null. Otherwise it creates the
        // app-specific Download directory if needed; for example, the name "report.pdf" gives
        // <external files dir>/Download/report.pdf.
        File file = null;
        if (TbBaseAppDelegate.getAppContext() != null) {
            File dir;
            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(path, fileName == null ? "preview.pdf" : fileName);
            // Java deletes a file marked this way only when the VM terminates normally.
            file.deleteOnExit();
        }
        return file;
    }

    private void showPdfPreview(File file) {
        // Used for the downloaded file. Render errors log the stack trace, show a toast and switch
        // to the error view, so the user can retry.
        mPdfView.fromFile(file).enableSwipe(true).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(true).enableAntialiasing(true).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                LPToast.normal("文件加载异常");
                mLpStatusFrameLayout.showErrorView();
            }
        }).load();
    }

    private void showPdfPreview(Uri uri) {
        mPdfView.fromUri(uri).enableSwipe(true).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(true).enableAntialiasing(true).load();
    }

    @Override
    public void onClick(View v) {
        // NBS enter and exit hooks bracket the handler. Any exception from AspectExecution is
        // swallowed, so the analytics hook cannot stop the back action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // The back button is the only view given this listener.
        if(v.getId() == mIvBack.getId()){
            onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's own setup falls inside the
        // trace.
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
    protected CharSequence onPageTitle() {
        // No base title is needed because the page draws its own title bar.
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
}
