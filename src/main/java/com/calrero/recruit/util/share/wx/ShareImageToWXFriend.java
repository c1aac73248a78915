/*
 * Adds a share-menu item that posts one image to WeChat moments. It can also carry a recommend
 * badge beside its icon. onAction passes through ThirdSDKManager.checkToLaunch, uploads a
 * security-SDK log when the user agreed and a memo is set, and then always calls doShare. doShare
 * checks that WeChat is installed, wraps mBitmap in an image message with a scaled thumbnail, and
 * sends it with the timeline scene. getItemExtra returns a badge description only when
 * isShowRecommend was true at construction, otherwise null. setBitmap must come before a tap,
 * since doShare uses mBitmap directly.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrero.commtool.SizeUtils;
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

/**
 * 分享图片到微信朋友圈
 */
public class ShareImageToWXFriend extends AutoItem  {

	private String memo;
	private Context mContext;
	private Bitmap mBitmap;
	/**
	 * Fixed at construction; it decides whether getItemExtra returns a badge or null.
	 */
	private boolean isShowRecommend;

	public ShareImageToWXFriend(Context ac, boolean isShowRecommend) {
		this.mContext = ac;
		this.isShowRecommend = isShowRecommend;
	}

	/**
	 * Shorthand for the two-argument constructor with no recommend badge.
	 */
	public ShareImageToWXFriend(Activity ac) {
		this(ac, false);
	}

	@Override
	public int getItemDrawable() {
		return  R.drawable.recruit_share_friendcircle;
	}

	@Override
	public String getItemText() {
		return "朋友圈";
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
				doShare();
			}
		});
	}

	/**
	 * The menu shows the returned Extra's view at the offsets it supplies; null means no badge.
	 */
	@Override
	public Extra getItemExtra() {
		if (isShowRecommend) {
			return new Extra() {
				@Override
				public View getItemExtraView() {
					ImageView imageView = new ImageView(mContext);
					imageView.setAdjustViewBounds(true);
					// With adjustViewBounds set, the badge image is scaled to fit within 30x17 dp
					// while keeping its aspect ratio.
					imageView.setMaxWidth(SizeUtils.dp2px(30f));
					imageView.setMaxHeight(SizeUtils.dp2px(17f));
					imageView.setImageResource(R.drawable.recruit_share_recommand_icon);
					return imageView;
				}

				@Override
				public ExtraParams getItemExtraParams() {
					ExtraParams extraParams = new ExtraParams();
					extraParams.mAlignGravity = 4;
					// Moves the badge 6 dp up and 9 dp along X relative to the alignment chosen by
					// mAlignGravity.
					extraParams.mOffsetY = SizeUtils.dp2px(-6f);
					extraParams.mOffsetX = SizeUtils.dp2px(9f);
					return extraParams;
				}
			};
		}
		return null;

	}

	/**
	 * Public, unlike the private doShare in ShareImageToWX, so callers can share directly without
	 * the consent check or log upload in onAction.
	 */
	public void doShare()
	{
		try{
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);
			if (!api.isWXAppInstalled()) {
				LPToast.normal("您还没有安装微信");
				return;
			}
			WXImageObject imgObj = new WXImageObject(mBitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// The thumbnail is a 275x432 scaled copy; the source bitmap is recycled right after,
			// so setBitmap must supply a new bitmap before each share.
			Bitmap bmp = Bitmap.createScaledBitmap(mBitmap, 275, 432, true);
			mBitmap.recycle();
			msg.thumbData = ShareUtils.bmpToByteArray(bmp, 32 * 1024);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ShareUtils.buildTransaction("img");
			req.message = msg;
			// WXSceneTimeline sends to moments instead of a chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public ShareImageToWXFriend setBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
		return this;
	}

	public ShareImageToWXFriend setMemo(String memo) {
		this.memo = memo;
		return this;
	}

}
