/*
 * Displays one image full screen, started through one of the show overloads with either a URL
 * string or a Uri string in the Intent. initData prefers the URL extra and passes it through
 * Utils.createImageUrl before Glide loads it. Only when the URL is absent or empty does it parse
 * and load the URI extra; with neither extra, the view stays empty. The lifecycle overrides just
 * wrap the superclass calls with tracing hooks.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.util.Utils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 单张图片预览Activity
 */
public class SinglePhotoPreviewActivity extends BaseActivityV2 {

	/**
	 * Extra keys. The Uri overload stores uri.toString() under URI, and initData parses that
	 * string back into a Uri.
	 */
	public static final String URL = "URL";
	public static final String URI = "URI";
	public NBSTraceUnit _nbs_trace;
	// Component
	private ImageView mImageView;
	/**
	 * 打开一个图片预览的方法，传递一个图片链接参数
	 */
	public static void show(Activity activity , String url) {
		Intent intent = new Intent(activity, SinglePhotoPreviewActivity.class);
		intent.putExtra(URL, url);
		activity.startActivity(intent);
	}
	/**
	 * uri must not be null, since toString is called on it.
	 */
	public static void show(Activity activity , Uri uri) {
		Intent intent = new Intent(activity, SinglePhotoPreviewActivity.class);
		intent.putExtra(URI, uri.toString());
		activity.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_activity_single_photo_preview);
		initView();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String url = getIntent().getStringExtra(URL);
		if (!TextUtils.isEmpty(url)) { // 如果是拿到网络端的图片资源
			// dontAnimate skips Glide's transition, so the image appears without a fade.
			Glide.with(this)
			.load(Utils.createImageUrl(url))
			.dontAnimate().into(mImageView);
		} else {
			String uriString = getIntent().getStringExtra(URI);
			// An empty URI string is treated like a missing one rather than being parsed.
			Uri uri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
			if (uri != null) {
				Glide.with(this)
				.load(uri)
				.dontAnimate().into(mImageView);
			}
		}

	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		mImageView = (ImageView) findViewById(R.id.image);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		// Unlike the gallery viewer, key presses here keep the default handling.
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
