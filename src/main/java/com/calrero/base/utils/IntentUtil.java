/*
 * Static helpers for screen transition animations, for starting the crop and camera screens, and
 * for opening the position picker. The picker is limited to one pick, and the picked position is
 * posted on EventBus.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.bean.UserTitlesSuggestBean;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.camera.CameraActivity;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class IntentUtil {


	public static void openActivityAnim(Activity act) {
		act.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	public static void finishActivityAnim(Activity act) {
		act.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	public static void finishActivityNoAnim(Activity act) {
		act.overridePendingTransition(-1,-1);
	}

	public static void startCropActivity(Activity act, Uri uri){
		// Starts the crop screen by the action string alone, with the Uri in "extra_url". If no
		// activity handles that action, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent("lp_action_crop_photo");
		intent.putExtra("extra_url", uri);
		act.startActivity(intent);
	}

	/**************************************
	 * 拍照
	 **************************************/
	public static void startTakePhotoActivity(Activity act) {
		// The one-argument form passes a count of 4.
		startTakePhotoActivity(act, 4);
	}

	public static void startTakePhotoActivity(Activity act,int count) {
		CameraActivity.startCamera(act, count, 273);
	}

	/**
	 * 调用api-position，选择职业，单次最多选择1个
	 */
	public static void toPosition(final FragmentActivity activity, String code, String lange, final boolean befinish){
		List<String> codeList = new ArrayList<String>();
		codeList.add(code);
		// Any lange other than "0" becomes "1"; for example, "2" becomes "1".
		lange = lange.equals("0") ? "0" : "1";
		PositionTypeManager.getInstance().getDefaultPosition()
				.setLange(lange)
				.setMaxCount(1)
				.setIndustryListcode(codeList)
				.setListener(new Position.OnPositionSelectedListener() {
					@Override
					public void onSelected(List<PositionForm> formList) {
						// Only the first selected form is used. It is posted as a BaseEvent tagged
						// "baseRecommendFunction" with the code and name copied into a
						// UserTitlesSuggestBean. The activity is finished only after a non-empty
						// pick and when befinish is true.
						if (!ListUtils.isEmpty(formList)) {
							PositionForm form = formList.get(0);

							UserTitlesSuggestBean suggestBean = new UserTitlesSuggestBean();
							suggestBean.code = form.code;
							suggestBean.name = form.name;
							EventBus.getDefault().post(new BaseEvent("baseRecommendFunction", suggestBean));

							if(activity!=null && befinish){
								activity.finish();
							}
						}
					}
				})
				.start(activity);
	}

}
