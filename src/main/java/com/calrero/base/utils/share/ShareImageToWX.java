/*
 * Shares a screenshot to a WeChat chat. share checks that WeChat is installed, renders
 * mBitmapRootView through ShareUtils.createBitmap, makes a thumbnail, and recycles the full bitmap
 * before sending. Any exception shows a failure toast instead.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.calrero.base.R;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享截图到微信
 *
 */
public class ShareImageToWX extends BaseShareImage {

    public ShareImageToWX(Context context) {
		super(context);
	}

    private Bitmap mBitmap;
    /**
     * The view drawn into the shared image. It must be set before share, since no bitmap is kept
     * between calls.
     */
    private View mBitmapRootView;

    @Override
	public BaseShareImage setBitmapRootView(View bitmapRootView) {
		mBitmapRootView = bitmapRootView;
		return null;
	}

	@Override
	public View getShareItem() {
		return createShareItem(R.drawable.icon_live_share_wechat, "微信好友");
	}

	@Override
	public void setAutoTlog(View autoView){
		super.setAutoTlog(autoView);
		// Attaches the share info's click data to the view so its taps carry that data; skipped
		// when any part is null.
		if (mShareInfo != null && mShareInfo.autoTLogInfo != null && autoView != null){
			AutoTlogHelper.setClickDataInfo(autoView,mShareInfo.autoTLogInfo);
		}
	}

	@Override
	public void share() {

		try{
			IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
			//判断是否安装微信
			boolean isInstalled = iwxapi.isWXAppInstalled();
			if (!isInstalled){
				LPToast.normal("您还没有安装微信");
				return;
			}
			//指定的bitMap，如果没有就createBitMap弄成个bitmap对象
			if (mBitmap == null){
				mBitmap = ShareUtils.createBitmap(mBitmapRootView);
			}
			WXImageObject wxImageObject = new WXImageObject(mBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wxImageObject;
			// The thumbnail is scaled to a fixed 275 by 432 whatever the source's aspect ratio,
			// and is made before the full bitmap is recycled.
			Bitmap thumb = Bitmap.createScaledBitmap(mBitmap, 275, 432, true);
			mBitmap.recycle();
			mBitmap = null;
			// 缩略图限制 32768 即32k
			msg.thumbData = ShareUtils.bmpToByteArray(thumb, 1024 * 32);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ShareUtils.buildTransaction("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			iwxapi.sendReq(req);

		} catch (Exception e){
			e.printStackTrace();
			LPToast.normal("分享失败");
		}
	}

}
