/*
 * Screen for viewing and changing an on/off phone privacy setting, with explanatory titles and an
 * image fetched from the server. initData asks the presenter for the switch state and the title
 * content, and the presenter reports back through onSwitchStatus and onPrivacyTitle. Taps flip the
 * switch only on screen; the chosen value is handed to the presenter for saving in onDestroy, and
 * only once the initial state has arrived. The lifecycle and key overrides wrap their super calls
 * with NBS instrumentation hooks.
 */
package com.calrero.resume.activity.privacy;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.privacy.ResumePhonePrivacyActivityPresenter;
import com.calrero.resume.mvp.view.privacy.IResumePhonePrivacyActivityView;
import com.calrero.resume.net.result.ResumePrivacyTitleResult;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.utils.ImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResumePhonePrivacyToggleActivity extends BaseActivity implements IResumePhonePrivacyActivityView {

    private ResumePhonePrivacyActivityPresenter presenter;

    private TextView title1Tv;
    private TextView title2Tv;
    private TextView title3Tv;
    private ImageView ivSwitch;
    private ImageView ivContent;

    /**
     * Set only by onSwitchStatus. Until then it is false, so the click guard lets any toggle
     * through.
     */
    private boolean gdOrForeign;

    /**
     * Keeps onDestroy from saving the default unselected switch when the real state was never
     * received, which would overwrite the stored value with "off".
     */
    private boolean switchStatusLoaded;

    @Override
    protected void initParam() {
        presenter = new ResumePhonePrivacyActivityPresenter(this);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_phone_privacy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setBackgroundColor(Color.parseColor("#FAF9F9"));
        ivSwitch = (ImageView) findView(R.id.ivSwitch);
        // The selected state of ivSwitch is the only copy of the current choice; onDestroy reads
        // it to decide what to save.
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Turning the switch on is discouraged for regions with a high call failure rate
                if (gdOrForeign && !ivSwitch.isSelected()) {
                    // In this branch the selection is not changed, so the switch stays off.
                    // Turning it off is never blocked, because the guard only applies while the
                    // switch is unselected.
                    new TDPopupDialogFragment.Builder()
                            .setContent("该地区呼叫失败率很高，不建议使用该功能")
                            .setOneBtn(true)
                            .create()
                            .safeShow(ResumePhonePrivacyToggleActivity.this);
                } else {
                    // Only the view changes here; nothing is sent to the presenter until the
                    // screen is destroyed.
                    ivSwitch.setSelected(!ivSwitch.isSelected());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        title1Tv = (TextView) findView(R.id.tv_title1);
        title2Tv = (TextView) findView(R.id.tv_title2);
        title3Tv = (TextView) findView(R.id.tv_title3);
        ivContent = (ImageView) findView(R.id.ivContent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both requests start together, and each result arrives through its own callback.
        presenter.loadSwitchStatus();
        presenter.loadTitle();
    }

    @Override
    public void onSwitchStatus(boolean openOrClose, boolean gdOrForeign) {
        // For example, onSwitchStatus(true, true) shows the switch on, and a later tap still turns
        // it off. A tap after that shows the dialog instead of turning it back on.
        ivSwitch.setSelected(openOrClose);
        this.gdOrForeign = gdOrForeign;
        switchStatusLoaded = true;
    }

    @Override
    public void onPrivacyTitle(ResumePrivacyTitleResult resumePrivacyTitleResult) {
        title1Tv.setText(resumePrivacyTitleResult.data.title1);
        title2Tv.setText(resumePrivacyTitleResult.data.title2);
        title3Tv.setText(resumePrivacyTitleResult.data.title3);
        // mobilePic is a path that loadPic appends to the image domain constant.
        loadPic(resumePrivacyTitleResult.data.mobilePic);
    }

    private void loadPic(String pic) {

        Glide.with(getContext())
                .asBitmap()
                .load(BaseUrlConstants.IMG_DOMAIN_NORMAL + pic)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is shown first, then its width and height are passed to
                        // ImageUtils so ivContent is sized to match that image.
                        ivContent.setImageBitmap(resource);
                        ImageUtils.loadImageWithRatioByWidth(resource.getWidth(), resource.getHeight(), ivContent);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Glide calls this when it frees the bitmap, so the view must stop
                        // referencing it. The placeholder may be null, which leaves the view
                        // empty.
                        ivContent.setImageDrawable(placeholder);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The switch value is saved once, when the screen is torn down, rather than on every tap.
        if (switchStatusLoaded) {
            presenter.saveSwitchStatus(ivSwitch.isSelected());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured create time includes the base class
        // setup and content layout.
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
        // A null title leaves the page title to the base class's handling.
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
