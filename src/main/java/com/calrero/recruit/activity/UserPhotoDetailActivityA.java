/*
 * Variant of the photo detail screen that also shows a gender icon and joins company and position
 * into one line. startActivity applies a bottom-in and alpha-out transition itself, right after
 * launching. onStart caps the name width against the screen width. Closing works as in the other
 * detail screen: by the title view, or by a pull-down that fades the container before finishing.
 */
package com.calrero.recruit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeDetailData;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.PullDownClose;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class UserPhotoDetailActivityA extends AppCompatActivity {

  // Trace unit used by the performance monitoring agent.
  public NBSTraceUnit _nbs_trace;

  private PullDownClose mParent;

  private ImageView mIvIcon;
  private TextView mTvName;
  private ImageView mIvGender;
  private TextView mTvPosition;
  /**
   * Extra key shared by startActivity and initData.
   */
  private static final String DATA = "DATA";

  /**
   * The context is cast to Activity to set the transition, so a non-Activity context fails with
   * ClassCastException after the launch has been requested.
   */
  public static void startActivity(Context context, ResumeDetailData data) {
    Intent intent = new Intent(context, UserPhotoDetailActivityA.class);
    intent.putExtra(DATA, data);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.recruit_anim_bottom_in, R.anim.recruit_anim_alpha_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recruit_dialog_resume_detail_a);
    initWindow();
    initView();
    initData();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    StatusBarCompat.setLightStatusBar(getWindow(), true);
    // The cap is screen width minus 58 dp. For example, a 1080 px screen at density 3 gives 1080 −
    // 174 = 906 px, and the value is recomputed on every start.
    int maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(58f);
    mTvName.setMaxWidth(maxWidth);
    NBSAppInstrumentation.activityStartEndIns();
  }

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
    // Without the extra, the views keep their inflated content.
    if (data == null) return;
    mTvName.setText(data.txName);
    // Examples: company "Acme" with position "Engineer" gives "Acme", the centre-dot string, then
    // "Engineer". An empty company gives just "Engineer", an empty position gives just "Acme", and
    // both null give an empty line.
    StringBuilder builder = new StringBuilder();
    if (!TextUtils.isEmpty(data.txCP)) {
      builder.append(data.txCP);
    }
    // The separator is added only when a company was appended and a position follows, so the line
    // never starts or ends with it.
    if (builder.length() > 0 && !TextUtils.isEmpty(data.txPosition)) {
      builder.append(Utils.getResString(R.string.recruit_center_dot));
    }
    // Only a null check is needed here, because appending an empty position adds nothing.
    if (data.txPosition != null) {
      builder.append(data.txPosition);
    }
    mTvPosition.setText(builder.toString());

    // A gender above zero selects the girl icon; zero or a negative value selects the boy icon.
    mIvGender.setImageResource(data.gender > 0 ? R.drawable.recruit_girl_icon_v5 : R.drawable.recruit_boy_icon_v5);

    // A placeholder shows while the photo loads, and dontAnimate swaps in the bitmap with no
    // crossfade.
    Glide
        .with(UserPhotoDetailActivityA.this)
        .asBitmap()
        .load(data.imageUrl)
        .placeholder(R.drawable.icon_boy_80)
        .dontAnimate()
        .into(mIvIcon);
  }

  private void initView() {
    mParent = findViewById(R.id.rl_container);
    mIvIcon = findViewById(R.id.iv_icon);
    mTvName = findViewById(R.id.tv_name);
    mIvGender = findViewById(R.id.gender);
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
        // No enter animation; the screen leaves by sliding out downward.
        overridePendingTransition(R.anim.dialog_no_anim, R.anim.recruit_anim_bottom_out);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // Same close path as the tap, except the container first fades from 0.7 to 0 alpha over 200 ms
    // before finishing.
    mParent.setListener(new PullDownClose.CloseListener() {
      @Override public void close() {
        ObjectAnimator animator =
            ObjectAnimator.ofFloat(mParent, "alpha", new float[] { 0.7f, 0.0f });
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finish();
            // No-op transitions, since the fade has already removed the content from view.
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
