/*
 * Uploads image files by adapting the lower-level HttpClientFactory client to a caller's
 * NetOperate.SimpleRequestCallBack. The URL-taking uploadPhoto forwards each HttpCallback outcome
 * to that callback and drops the request code and extra parameters the client reports. The Context
 * is handed to BaseModel.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;
import android.graphics.Bitmap;

import com.calrero.apply.net.result.UploadPhotoPublicListResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class UploadPhotoModelImpl  extends  BaseModel implements IUploadPhotoModel {
	private static final int AVATAR_HEIGHT = 240;
	private static final int AVATAR_MAX_SIZE = 204800;
	private static final int AVATAR_WIDTH = 180;

	public UploadPhotoModelImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void uploadPhoto(String[] imgPathList, NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult> callBack) {

	}

	@Override
	public void uploadAvatar(String imgPath, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {

	}

	@Override
	public void uploadPhoto(String[] imgPathList, String url, final NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult> callBack) {
		// The factory's shared instance builds a client for each call, and the anonymous
		// HttpCallback bridges the two callback styles. A null callBack makes the result go
		// nowhere instead of throwing.
		HttpClientFactory.getInstance().buildHttpClient(new HttpCallback<UploadPhotoPublicListResult>() {
			@Override
			public void onResponse(UploadPhotoPublicListResult response, int requestCode, HttpClientParam... params) {
				if(callBack!=null){
					callBack.onResponse(response);
				}
			}

			@Override
			public void onErrorResponse(HttpErrorProxy httpErrorProxy, HttpClientParam... params) {
				if(callBack!=null){
					callBack.onErrorResponse(httpErrorProxy);
				}

			}
		},UploadPhotoPublicListResult.class).httpRequestV1(url,new HttpClientParam(),imgPathList,false);
	}

	@Override
	public void uploadAvatar(Bitmap bitmap, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {

	}
}
