/*
 * Guide page for scanning a QR code shown in a computer browser. The scene passed in the intent
 * sets the title, and a scan button asks for camera permission and then opens a scanner through an
 * implicit intent. The scene and optional ext are forwarded to the scanner, which is started for
 * result with request code 1001. A result that carries isSuccess set to true closes this guide.
 * The static starters launch the page for the edit-resume or upload-attachment scene.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.net.param.QRLoginParam;
import com.calrero.base.utils.IntentUtils;
import com.calrero.permission.Permission;
import com.calrero.resume.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class ScanEditResumeGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Forwarded unchanged to the scanner. It is null when the launch intent had no extras or no
     * value under "SCAN_EXT".
     */
    private QRLoginParam.Ext ext;
    private String scene;
    private TextView tvTitle;

    private void init() {
        scene = getIntent().getStringExtra("SCAN_SCENE");
        // The ext is read only when the intent has an extras bundle.
        if(getIntent().getExtras() != null){
            ext = (QRLoginParam.Ext) getIntent().getSerializableExtra("SCAN_EXT");
        }

        TextView tvWeb = (TextView) findViewById(R.id.tvWebSite);
        // The website line is built by joining a fixed text with the base domain constant.
        tvWeb.setText("在电脑浏览器中输入网址：s" + BaseUrlConstants.DOMAIN_LP);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);

        initTitle();
    }

    private void initTitle(){
        // A scene matching none of the cases leaves the title as the layout set it.
        switch (scene){
            case "SCENE_EDIT_RESUME":
                tvTitle.setText("扫码编辑简历");
                break;

            case "UPLOAD_ATTACHMENT":
                tvTitle.setText("扫码上传附件");
                break;

            case "UPLOAD_RESUME":
                tvTitle.setText("电脑上传附件简历");
                break;

            case "COMPLETE_APPLICATION_FORM":
                tvTitle.setText("扫码编辑申请表");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Click instrumentation brackets the handler. An exception from the analytics hook is
        // swallowed so that back and scan still run.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_scan) {
            startScan();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void startScan(){
        // Only onSuccess is overridden, so this code does nothing further when the camera
        // permission is denied.
        PermissionManager.requestPermission(this, "相机", new OnRequestListenerAdapter<String[]>(){
            @Override
            public void onSuccess(String[] successPermissions) {
                Intent intent = new Intent();
                // An implicit intent: the action string and the default category are resolved by
                // whichever activity declares that filter.
                intent.setAction("action_start_scan");
                intent.putExtra("SCAN_SCENE", scene);
                intent.putExtra("SCAN_EXT", ext);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The request code 1001 is checked again in onActivityResult to recognise this
                // scan's result.
                startActivityForResult(intent, 1001);
                IntentUtils.openActivityAnim(ScanEditResumeGuideActivity.this);
            }
        }, Permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The page closes only when all three conditions hold and the result sets isSuccess. A
        // cancelled scan, missing data or the default false keeps the guide open for another try.
        if(Activity.RESULT_OK == resultCode && 1001 == requestCode && data != null){
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if(isSuccess){
                //扫码成功 结束当前页面
                finish();
            }
        }
    }

    /**
     * Launches with the "SCENE_EDIT_RESUME" scene, so the title reads for editing a resume.
     */
    public static void startActivityForEditResume(Activity activity){
        startActivity(activity, "SCENE_EDIT_RESUME");

    }

    /**
     * Launches with the "UPLOAD_ATTACHMENT" scene, which selects the upload-attachment title.
     */
    public static void startActivityForUploadAttachment(Activity activity){
        startActivity(activity, "UPLOAD_ATTACHMENT");
    }

    private static void startActivity(Activity activity, String scene){
        // This path passes a null ext, so pages opened through the public starters forward no ext
        // to the scanner.
        startActivity(activity, scene, null);
    }

    private static void startActivity(Activity activity, String scene, QRLoginParam.Ext ext){
        Intent intent = new Intent(activity, ScanEditResumeGuideActivity.class);
        intent.putExtra("SCAN_SCENE", scene);
        // Putting a null ext still stores the key, so the guide later reads null back from
        // getSerializableExtra.
        intent.putExtra("SCAN_EXT", ext);
        activity.startActivity(intent);
        IntentUtils.openActivityAnim(activity);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_scan_edit_resume_guide;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        // init looks up views by id, so it runs from initView rather than initParam.
        init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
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
