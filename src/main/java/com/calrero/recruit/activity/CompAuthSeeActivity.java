/*
 * Shows a bundled company authentication example image scaled to the screen width, and closes when
 * the image is tapped. initData decodes the resource twice: first only its bounds, to choose a
 * subsampling factor, then the pixels, which are then scaled to the screen width. Any failure
 * while doing this shows a toast and closes the screen.
 */
package com.calrero.recruit.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.R;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 查看企业认证示例图片
 *
 */
public class CompAuthSeeActivity extends BaseActivityV2 {

    public NBSTraceUnit _nbs_trace;
    private ImageView iv_auth_see;//正确示例图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_comp_auth_see);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        try {
            Bitmap originBm, bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode returns no pixels but fills options.outWidth with the image
            // width.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.recruit_comp_auth_see_ic, options);
            int imageWidth = options.outWidth;
            int screenWidth = ScreenUtils.getScreenWidth();
            // The integer width ratio is rounded down to an even number and 0 becomes 1: 2400px on
            // a 1080px screen gives 2, 3600px gives 3 then 2, and 1800px gives 1, then 0, then 1.
            int widthSample = imageWidth / screenWidth;
            widthSample = (widthSample / 2) * 2;
            widthSample = (widthSample == 0 ? 1 : widthSample);
            options.inJustDecodeBounds = false;
            // Subsampling at decode time keeps the first full bitmap small before it is scaled.
            options.inSampleSize = widthSample;
            originBm = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.recruit_comp_auth_see_ic, options);
            // One factor maps the decoded width to the screen width and is used on both axes to
            // keep the aspect ratio: 1200px on a 1080px screen gives 0.9.
            float widthScale = (float) screenWidth / (float) originBm.getWidth();
            float scaleBase = widthScale;
            Matrix sMatrix = new Matrix();
            sMatrix.setScale(scaleBase, scaleBase);
            bitmap = Bitmap.createBitmap(originBm, 0, 0, originBm.getWidth(), originBm.getHeight(), sMatrix, true);
            // createBitmap can return the source object itself, so the original is recycled only
            // when a new bitmap was made.
            if (originBm != bitmap) {
                originBm.recycle();
            }
            iv_auth_see.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("查看正确示例失败");
            finish();
        }
    }

    private void initView() {
        iv_auth_see = (ImageView) findViewById(R.id.iv_auth_see);
        // Tapping the image closes the screen.
        iv_auth_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * This and the lifecycle overrides below only add instrumentation calls around super.
     */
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
