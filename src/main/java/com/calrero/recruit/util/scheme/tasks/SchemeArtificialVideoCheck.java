/*
 * Routes a video-verification link by first inspecting the back stack and then, if needed, asking
 * the server for the audit status. An ArtificialReCheckServiceVideoActivity anywhere in the stack
 * takes priority: the recheck screen is opened again and nothing else happens. Otherwise, if a
 * tips, result or check screen is open, JumpRecordManager's backJump runs first, and in both
 * remaining cases the status request decides the next screen.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.artificialvideo.ArtificialReCheckServiceVideoActivity;
import com.calrero.recruit.activity.artificialvideo.ArtificialVideoAuthResultActivity;
import com.calrero.recruit.activity.artificialvideo.ArtificialVideoAuthTipsActivity;
import com.calrero.recruit.activity.artificialvideo.ArtificialVideoCheckActivity;
import com.calrero.recruit.net.result.ArtificialVideoReCheckBeforeVideoResult;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.util.List;

public class SchemeArtificialVideoCheck implements ISchemeTask {
	
	@Override
	public void execute(final Context context, Uri data) {
		Activity topActivity = RecruitApplication.getInstance().getTopActivity();
		if (topActivity == null)
			return;
		
		List<Activity> activityList = RecruitApplication.getActivityList();
		// The flag is 0 when no video screen is open, 1 when a tips, result or check screen is
		// seen, and 2 when the recheck screen is found; 2 breaks the loop, so it overrides an
		// earlier 1.
		int flag = 0;
		for (int i = 0; i < activityList.size(); i++) {
			Activity activity = activityList.get(i);
			if (activity instanceof ArtificialVideoAuthTipsActivity || activity instanceof ArtificialVideoAuthResultActivity || activity instanceof ArtificialVideoCheckActivity) {
				flag = 1;
			} else if (activity instanceof ArtificialReCheckServiceVideoActivity) {
				flag = 2;
				break;
			}
		}
		
		if (flag == 1) {
			JumpRecordManager.get().backJump();
		} else if (flag == 2) {
			topActivity.startActivity(new Intent(topActivity, ArtificialReCheckServiceVideoActivity.class));
			return;
		}
		
		new ENet<>(topActivity).setDomain(LPHttpApi.API_VIDEO_AUTH).url("/api/com.calrero.god.hcomp.h.get-video-audit-status")
				.doRequest(new INet.RequestCallBack<ArtificialVideoReCheckBeforeVideoResult>() {
			
			@Override
			public void onSuccess(ArtificialVideoReCheckBeforeVideoResult result) {
				// A response without data launches nothing.
				if (result.data != null) {
					int resultData = result.data.resultData;
					Intent intent = new Intent();
					// A resultData of 0 opens the check screen. Any other value, such as 2, goes
					// to the result screen as STATUS, with FROM set to MINE.
					if (resultData == 0) {
						intent.setClass(topActivity, ArtificialVideoCheckActivity.class);
					} else {
						intent.setClass(topActivity, ArtificialVideoAuthResultActivity.class);
						intent.putExtra("STATUS", resultData);
						intent.putExtra("FROM", "MINE");
					}
					topActivity.startActivity(intent);
				}
			}
		});
	}
}
