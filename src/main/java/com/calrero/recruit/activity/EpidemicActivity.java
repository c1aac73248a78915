/*
 * Shows a blocking notice with an optional hint text from the launching intent and two ways
 * forward. The complete button opens a certification web page in the shared web view screen, and
 * the more link shows a method picker sheet. Swipe-back and the back button are both disabled, so
 * the user can leave only through those actions.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.fragment.EpidemicSelectMethod;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.widget.button.RCustomButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class EpidemicActivity extends BaseActivityV2 {

	/**
	 * Intent extra key for the hint. A missing or empty value keeps the layout's default text.
	 */
	public static final String HINT_TEXT = "HINT_TEXT";
	public NBSTraceUnit _nbs_trace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_epidemic_auth);
		// Swipe-back is switched off here and onBackPressed is empty; together they keep the
		// screen from being dismissed.
		setSwipeBackEnable(false);

		String hintText = getIntent().getStringExtra(HINT_TEXT);

		TextView comments = findViewById(R.id.hint_text);
		TextView more = findViewById(R.id.more);
		RCustomButton mComplete = findViewById(R.id.complete);

		if (!TextUtils.isEmpty(hintText)) comments.setText(hintText);

		mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					// The analytics call is wrapped, so any exception from it is ignored and the
					// action below still runs.
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				// The address is built from the shared domain constant on each tap.
				String url = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/certify/ext-cert";
				CommonWebViewActivity.startActivity(EpidemicActivity.this, url);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				try {
					AspectExecution.onViewClick(v);
				} catch (Exception e) {
				}
				// The picker sheet is shown through the support fragment manager.
				new EpidemicSelectMethod.Builder()
						.show(getSupportFragmentManager());
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		NBSAppInstrumentation.activityCreateEndIns();
	}

	public static void startActivity(Context context, String hintText) {
		Intent intent = new Intent(context, EpidemicActivity.class);
		intent.putExtra(HINT_TEXT, hintText);
		context.startActivity(intent);
	}

	/**
	 * Back presses do nothing, because the base method is never called.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These key and lifecycle overrides only add tracing hooks around the base calls.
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
