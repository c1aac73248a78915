/*
 * Screen with two selectable name rows, the full name and the chpe name, plus a tip whose link
 * starts removal of real-name verification. MyInfoNamePresenter is built with the launching intent
 * and drives the screen through the IMyInfoNameView callbacks: showFullName and showChpeName fill
 * the labels, the isSelect methods swap each row's tick drawable, and saveSuccess or
 * finishActivity close it. Taps on the two rows, the submit button and the tip's link span are
 * passed to the presenter, and the answer about removing verification comes back through
 * canRemoveIdentity. Callers open it with startMyInfoNameActivity and request code 1010, and a
 * successful save returns result code 1012.
 */
package com.calrero.recruit.activity.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.presenter.MyInfoNamePresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.view.IMyInfoNameView;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ClickableStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

public class MyInfoNameActivity extends BaseActivityV2 implements View.OnClickListener, IMyInfoNameView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Label and tick for the full-name row; the tappable container is ll_full_name.
     */
    private TextView mVTvFullName;

    private ImageView mVIvFullName;

    private MyInfoNamePresenter mPresenter;

    /**
     * Label and tick for the chpe-name row; the tappable container is ll_chpe_name.
     */
    private TextView mVTvChpeName;

    private ImageView mVIvChpeName;
    /**
     * Tip text; initView turns part of it into a clickable link.
     */
    private TextView mTvTip;

    /**
     * Extra keys written by startMyInfoNameActivity; they are not final, so whatever reads them
     * must see the same values the launcher used.
     */
    public static String MY_INFO_NAME = "myinfo_name";
    public static String SHOW_NAME = "myinfo_showName";
    public static String SEX_NAME = "myinfo_sexName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_my_info_name_layout);
        initView();
        // initView runs first so the view fields exist before the presenter, which receives this
        // activity as its view, is built and given the intent.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ((LPTenoButton)findViewById(R.id.btn_submit)).setOnClickListener(this);
        mVTvFullName = (TextView) findViewById(R.id.tv_full_name);
        mVIvFullName = (ImageView) findViewById(R.id.iv_full_name);
        LinearLayout llFullName = (LinearLayout) findViewById(R.id.ll_full_name);
        llFullName.setOnClickListener(this);
        mVTvChpeName = (TextView) findViewById(R.id.tv_chpe_name);
        mVIvChpeName = (ImageView) findViewById(R.id.iv_chpe_name);
        LinearLayout llChpeName = (LinearLayout) findViewById(R.id.ll_chpe_name);
        llChpeName.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.recruit_my_info_name));

        mTvTip = findViewById(R.id.tv_tip);
        mTvTip.setOnClickListener(this);
        // Starts from the tip text already set by the layout, marks the substring passed below
        // with a clickable style in the given blue, and bindView puts the styled text back into
        // mTvTip.
        LPSpanStringBuilder uniteBuilder = LPSpanStringBuilder.newBuilder(mTvTip.getText().toString())
                .addSpan(new ClickableStyle(Color.parseColor("#0058FF"), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        //解除实名认证
                        mPresenter.liftTheCertification();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }), "解除实名认证", new int[]{0});
        uniteBuilder.bindView(mTvTip);
    }

    private void initData() {
        mPresenter = new MyInfoNamePresenter(this, this);
        Intent intent = getIntent();
        mPresenter.initIntent(intent);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is swallowed, so the click is still handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            mPresenter.save();
        } else if (id == R.id.ll_full_name) {
            mPresenter.clickFullName();
        } else if (id == R.id.ll_chpe_name) {
            mPresenter.clickChpeName();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void isSelectFullName(boolean flag) {
        // The view does not keep the two rows exclusive; each tick is set on its own by whatever
        // the presenter passes.
        if (flag) {
            mVIvFullName.setBackground(getResources().getDrawable(R.drawable.recruit_my_info_name_select));
        } else {
            mVIvFullName.setBackground(getResources().getDrawable(R.drawable.recruit_my_info_name_unselect));
        }
    }

    @Override
    public void showFullName(String fullName) {
        mVTvFullName.setText(fullName);
    }

    @Override
    public void isSelectChpeName(boolean flag) {
        if (flag) {
            mVIvChpeName.setBackground(getResources().getDrawable(R.drawable.recruit_my_info_name_select));
        } else {
            mVIvChpeName.setBackground(getResources().getDrawable(R.drawable.recruit_my_info_name_unselect));
        }
    }

    @Override
    public void showChpeName(String chpeName) {
        mVTvChpeName.setText(chpeName);
    }

    @Override
    public void showNoNetToast() {
        LPToast.normal(getResources().getString(R.string.recruit_label_connection_problem));
    }

    @Override
    public void showErrorToast(String message) {
        LPToast.normal(message);
    }

    @Override
    public void saveSuccess() {
        // Result code 1012, unlike 1011 from MyDutiesActivity, lets the caller tell the screens
        // apart, since both launch with request code 1010; unlike that screen, no toast is shown
        // here.
        setResult(1012, new Intent(this, MyInfoPageActivity.class));
        finish();
    }

    /**
     * Closes without calling setResult, so the caller gets RESULT_CANCELED unless a result was set
     * earlier.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void canRemoveIdentity(boolean canRemove, String message){
        // When removal is allowed, the web page at DISSOLVE_REALNAME opens on top and this screen
        // stays open underneath.
        if(canRemove){
            CommonWebViewActivity.startActivity(this, ConstantValueH5.DISSOLVE_REALNAME);
        }else{
            // Otherwise a dialog with only a right button is shown, because the left text is null;
            // its content falls back to the built-in text when message is null or empty.
            new LPTenoCommonDialog.Builder()
                    .setTitle("温馨提示")
                    .setContent(TextUtils.isEmpty(message) ? "当前有进行中的招聘服务（面试快、入职快、意向沟通、背景调查服务），请结束后再解除实名认证。" : message)
                    .setLeftBtnText(null)
                    .setRightBtnText("我知道了")
                    .setCancelable(true)
                    .setOutCancelable(true)
                    .setClickAutoDismiss(false)
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show(this);
        }
    }

    public static void startMyInfoNameActivity(Activity context, String sexName, String myInfoName, String showName) {
        Intent intent = new Intent(context, MyInfoNameActivity.class);
        intent.putExtra(SEX_NAME, sexName);
        intent.putExtra(MY_INFO_NAME, myInfoName);
        intent.putExtra(SHOW_NAME, showName);
        // Request code 1010 is shared with MyDutiesActivity's launcher.
        context.startActivityForResult(intent, 1010);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override reports to the NBS tracer around the super call; onStart and onStop
     * report to the state monitor before calling super.
     */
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
