/*
 * Loads and saves the user's basic profile, and lets the view get a photo by camera, album or
 * crop. Network results go straight to the view. After a save, RecruitDispatchManager.toRecruit
 * runs first, and only when it completes is the new name stored locally and the screen closed. The
 * album and crop flows give the view a file Uri for a non-empty path and (false, null) otherwise.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.fragment.CropImageFragment;
import com.calrero.recruit.net.param.SaveUserInfoParam;
import com.calrero.recruit.net.result.GetUserInfoResult;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.view.IPersonalDetailsView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;

import java.io.File;

public class PersonalDetailsPresenter {

	/**
	 * Public and set once in the constructor. The context is used both for requests and for the
	 * toRecruit call after saving.
	 */
	public IPersonalDetailsView mView;
	public Context mContext;

	public PersonalDetailsPresenter(IPersonalDetailsView view, Context context) {
		this.mView = view;
		this.mContext = context;
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		// Only success is overridden here, so failures produce no view callback from this class.
		new ENet<GetUserInfoResult>(mContext).url("/api/com.calrero.userr.crecruit.app.get-user-base-info-map")
				.cat(true).locker(PersonalDetailsPresenter.this).doRequest(new INet.RequestCallBack<GetUserInfoResult>() {
					@Override
					public void onSuccess(GetUserInfoResult result) {
						mView.onUserInfoData(result);
					}
				});
	}

	/**
	 * 保存个人信息
	 */
	public void saveUserInfo(final SaveUserInfoParam param) {
		DebugLog.D("SaveUserInfoParam", param);
		new ENet<BaseResult>(mContext).url("/api/com.calrero.userr.crecruit.app.complete-user-base-info").cat(true)
				.locker(PersonalDetailsPresenter.this).param(param).doRequest(new INet.RequestCallBack<BaseResult>() {
					@Override
					public void onSuccess(BaseResult result) {
						// The name is written to both stores and the activity closed only inside
						// loadComplete, so nothing is saved locally until toRecruit reports
						// completion.
						RecruitDispatchManager.toRecruit(mContext, new RecruitDispatchManager.ToRecruitListener() {

							@Override
							public void loadComplete() {
								SPUtils.put("user_name", param.userName);
								UserStore.setUserName(param.userName);
								mView.closeActivity();
							}
						});
					}
				});
	}

	/**
	 * 跳转裁剪页面
	 */
	public void cropPhoto(Uri uri) {
		IntentUtil.showCutPicture(mView.getActivity(), uri, new CropImageFragment.CropListener() {
			@Override
			public void cropComplete(String path) {
				// An empty or null path is reported as a failure, (false, null), instead of
				// building a Uri.
				if (!TextUtils.isEmpty(path)) {
					mView.onPickPhotoFinish(true, Uri.fromFile(new File(path)));
				} else {
					mView.onPickPhotoFinish(false, null);
				}
			}
		});
	}

	/**
	 * 照相上传
	 */
	public void takePhoto(int requestCode) {
		Activity activity = mView.getActivity();
		// The camera is skipped when the view has no activity.
		if (activity != null) {
			IntentUtil.startTakePhoto(activity, requestCode);
		}
	}

	/**
	 * 打开相册
	 */
	public void openAlbum() {
		IntentUtil.pickPhoto(mView.getActivity(), null, new CropImageFragment.CropListener() {
			@Override
			public void cropComplete(String path) {
				if (!TextUtils.isEmpty(path)) {
					mView.onPickPhotoFinish(true, Uri.fromFile(new File(path)));
				} else {
					mView.onPickPhotoFinish(false, null);
				}
			}
		});
	}

}
