/*
 * Implements the bridge guide provider by delegating to guide-module singletons and utilities. It
 * exposes the module application as the lifecycle listener, reads the stored permission-guide flag
 * and opens the permission guide screen.
 */
package com.calrero.guide.providerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.guide.GuideApplication;
import com.calrero.guide.R;
import com.calrero.guide.activity.PermissionGuideActivity;
import com.calrero.guide.utils.GuideUtils;
import com.calrero.lovebridge.provider.IBridgeGuideProvider;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public class GuideProviderImpl implements IBridgeGuideProvider {


	/**
	 * Left empty, so calling it has no effect.
	 */
	@Override
	public void init(Context context) {
	}

	@Override
	public IApplicationLifeListener getApplicationLifeListener() {
		return GuideApplication.getInstance();
	}


	@Override
	public boolean isPermissionGuideShown() {
		return GuideUtils.isPermissionGuideShown();
	}

	@Override
	public void startPermissionGuideActivity() {
		Activity activity = LPActivityStackManager.getInstance().getTopActivity();
		if (activity != null) {
			Intent intent = new Intent(activity, PermissionGuideActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		} else {
			// With no top activity, the guide launches from the application context.
			// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside an
			// activity context. If that context is also null, nothing is launched.
			Context context = GuideApplication.getInstance().getApplication();
			if (context != null) {
				Intent intent = new Intent(context, PermissionGuideActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
}
