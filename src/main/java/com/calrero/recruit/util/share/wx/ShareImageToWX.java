/*
 * Adds a WeChat share-menu item that sends one image to a WeChat chat. onAction runs
 * ThirdSDKManager.checkToLaunch first. In the callback it uploads a security-SDK log only when the
 * user agreed and a memo is set. It then calls doShare either way, which builds an image message
 * from mBitmap and passes it to the WeChat API. setBitmap must be called before the item is
 * tapped, because doShare reads mBitmap without checking it; setMemo is optional.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ShareImageToWX extends AutoItem  {

	/**
	 * Sent with the security-SDK log; when it is null or empty the log upload is skipped but the
	 * share still happens.
	 */
	private String memo;
	private Activity mContext;
	private Bitmap mBitmap;

	public ShareImageToWX(Activity ac) {
		this.mContext = ac;
	}

	@Override
	public int getItemDrawable() {
		return  R.drawable.recruit_share_wx_new;
	}

	@Override
	public String getItemText() {
		return "微信";
	}

	@Override
	public void onAction() {
		ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
			@Override
			public void next(boolean isAgree) {
				if(isAgree && !TextUtils.isEmpty(memo)) {
					Map<String, String> map = new HashMap<>();
					map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
					map.put("content", "平台将调用微信"+ Utils.getResString(R.string.recruit_sharesdk_agreement_content));
					new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
				}
				// Runs whether isAgree is true or false; isAgree only decides whether the log is
				// uploaded.
				doShare();
			}
		});

	}

	private void doShare()
	{
		try{
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);
			// When WeChat is missing, a toast is shown and the method returns before mBitmap is
			// scaled or recycled.
			if (!api.isWXAppInstalled()) {
				LPToast.normal("您还没有安装微信");
				return;
			}
			WXImageObject imgObj = new WXImageObject(mBitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap bmp = Bitmap.createScaledBitmap(mBitmap, 275, 432, true);
			// mBitmap is recycled here, so each share needs a new bitmap passed through setBitmap.
			mBitmap.recycle();
			msg.thumbData = ShareUtils.bmpToByteArray(bmp, 32 * 1024);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ShareUtils.buildTransaction("img");
			req.message = msg;
			// WXSceneSession sends to a chat; ShareImageToWXFriend differs mainly in using
			// WXSceneTimeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}catch(Exception e){
			// Any exception, such as from a null mBitmap, is only printed, and the user gets no
			// message.
			e.printStackTrace();
		}
	}

	public ShareImageToWX setBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
		return this;
	}

	public ShareImageToWX setMemo(String memo) {
		this.memo = memo;
		return this;
	}

}
