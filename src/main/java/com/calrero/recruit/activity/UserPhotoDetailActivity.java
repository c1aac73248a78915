/*
 * Shows a person's photo, name, company and position full-screen, from a ResumeDetailData passed
 * in the launching intent. startActivity packs the data under DATA, and onCreate reads it back.
 * onCreate sets the bottom-in transition and makes the status bar transparent, then binds the
 * views before filling them. Tapping the title view or pulling the container down closes the
 * screen; the pull-down path fades the container out before finishing.
 */
package com.calrero.recruit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeDetailData;
import com.calrero.recruit.widget.PullDownClose;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class UserPhotoDetailActivity extends AppCompatActivity {

  // Trace unit used by the performance monitoring agent.
  public NBSTraceUnit _nbs_trace;

  /**
   * Container that detects the pull-down gesture and calls the close listener; it is also the view
   * faded out on close.
   */
  private PullDownClose mParent;

  private ImageView mIvIcon;
  private TextView mTvName;
  private TextView mTvCp;
  private TextView mTvPosition;
  /**
   * Extra key shared by startActivity and initData, so both must use the same constant.
   */
  private static final String DATA = "DATA";

  /**
   * The data is stored as a Serializable extra because initData reads it back with
   * getSerializableExtra.
   */
  public static void startActivity(Context context, ResumeDetailData data) {
    Intent intent = new Intent(context, UserPhotoDetailActivity.class);
    intent.putExtra(DATA, data);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_resume_detail);
    // Applies the slide-in from the bottom when the screen opens.
    overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);
    initWindow();
    // initView must come before initData, because initData writes into the views it binds.
    initView();
    initData();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    // Runs on every start, asking for dark status-bar icons over the transparent bar set up in
    // initWindow.
    StatusBarCompat.setLightStatusBar(getWindow(), true);
    NBSAppInstrumentation.activityStartEndIns();
  }

  /**
   * Lets the layout extend under the status bar. On API 21 and up, the bar is made transparent by
   * drawing system bar backgrounds and clearing the translucent flag. Older versions lack
   * setStatusBarColor, so they fall back to the translucent flag.
   */
  private void initWindow() {
    Window window = getWindow();
    window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  private void initData() {

    ResumeDetailData data = (ResumeDetailData) getIntent().getSerializableExtra(DATA);
    // Without the extra, the views keep whatever the layout inflated.
    if (data == null) return;
    mTvName.setText(data.txName);
    mTvCp.setText(data.txCP);
    mTvPosition.setText(data.txPosition);

    // Loaded as a bitmap with no placeholder, so the icon stays empty until the load finishes.
    Glide
        .with(UserPhotoDetailActivity.this)
        .asBitmap()
        .load(data.imageUrl)
        .into(mIvIcon);
  }

  private void initView() {
    mParent = findViewById(R.id.rl_container);
    mIvIcon = findViewById(R.id.iv_icon);
    mTvName = findViewById(R.id.tv_name);
    mTvCp = findViewById(R.id.tv_cp);
    mTvPosition = findViewById(R.id.tv_position);
    findViewById(R.id.iv_title).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
          AspectExecution.onViewClick(v);
        } catch (Exception e) {
          // analytics failures must not break the click
        }
        finish();
        // Runs after finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // Fades the container's alpha from 0.7 to 0 over 200 ms, then finishes.
    mParent.setListener(new PullDownClose.CloseListener() {
      @Override public void close() {
        ObjectAnimator animator =
            ObjectAnimator.ofFloat(mParent, "alpha", new float[] { 0.7f, 0.0f });
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finish();
            // Uses no-op animations because the fade has already hidden the content, so no second
            // transition plays.
            overridePendingTransition(R.anim.dialog_no_anim, R.anim.dialog_no_anim);
          }
        });
        animator.start();
      }
    });
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
