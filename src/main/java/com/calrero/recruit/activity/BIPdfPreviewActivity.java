/*
 * Shows a PDF report preview with an order-specific share action. The static starter packs the
 * file name, the URL under two keys and the order id into the intent. initData reads the order id
 * back and sets the title, and initView wires the share area to the inherited download. sharePDF
 * is overridden so that a file handed to it opens a share dialog tied to that order. The remaining
 * overrides wrap lifecycle calls in tracing instrumentation.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BIPDFShareDialog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

public class BIPdfPreviewActivity extends PdfPreviewActivity {
    public static final String ORDER_ID = "ORDER_ID";

    public NBSTraceUnit _nbs_trace;

    private long mOrderId;

    /**
     * Stores the same URL under both "pdf_url" and "PDF_DOWNLOAD_URL" and the order id under
     * ORDER_ID, which initData reads back.
     */
    public static void startBIPdfPreviewActivity(Activity ctx, long orderId, String fileName, String fileUrl) {
        Intent intent = new Intent(ctx, BIPdfPreviewActivity.class);
        intent.putExtra("pdf_name", fileName);
        intent.putExtra("pdf_url", fileUrl);
        intent.putExtra("PDF_DOWNLOAD_URL", fileUrl);
        intent.putExtra(ORDER_ID, orderId);
        ctx.startActivity(intent);
    }


    @Override
    protected void initData() {
        // super.initData runs first. Then the order id is read, with 0 if the extra is absent, and
        // the inherited title view gets this screen's title.
        super.initData();
        Intent intent = getIntent();
        mOrderId = intent.getLongExtra(ORDER_ID, 0);
        mTitleTv.setText("报告预览");
    }

    @Override
    protected void initView() {
        super.initView();
        // Tapping the share area starts the inherited download rather than sharing directly.
        findViewById(R.id.layout_share).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                downloadPDF();
            }
        });
    }

    @Override
    protected void sharePDF(File file) {
        // Builds the share dialog with this screen's order id and the given file, so mOrderId must
        // already have been read in initData.
        new BIPDFShareDialog().setOrderId(mOrderId).setFile(file).show(BIPdfPreviewActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing start and end calls bracket the parent onCreate.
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
