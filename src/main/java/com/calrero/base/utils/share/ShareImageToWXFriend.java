/*
 * Sends an image of a rendered view to the WeChat timeline, with a scaled thumbnail attached.
 * setBitmapRootView must run before share, because share renders the bitmap from that view
 * whenever none is held. Once the thumbnail is scaled, the bitmap is recycled and cleared, so the
 * next share renders the view again. If WeChat is not installed, a toast is shown; any exception
 * shows a failure toast.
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

public class ShareImageToWXFriend extends BaseShareImage {

    private Bitmap mBitmap;
    private View mBitmapRootView;

    public ShareImageToWXFriend(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        return createShareItemWithRecommend(R.drawable.icon_live_share_wechat_friends, R.drawable.icon_live_share_recommend, "朋友圈");
    }

    @Override
    public void setAutoTlog(View view) {
        super.setAutoTlog(view);
        // The base class hook has already run at this point; click analytics data is attached only
        // when both the share info and its log info exist.
        if (null == mShareInfo || null == mShareInfo.autoTLogInfo)
            return;
        if (null != view) {
            AutoTlogHelper.setClickDataInfo(view, mShareInfo.autoTLogInfo);
        }
    }

    @Override
    public void share() {
        // Any failure while building or sending is logged, and the user is shown a message.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                LPToast.normal("您还没有安装微信");
            } else {
                if (mBitmap == null) {
                    mBitmap = ShareUtils.createBitmap(mBitmapRootView);
                }

                WXImageObject imgObj = new WXImageObject(mBitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 275, 432, true);
                // The bitmap is recycled only after the thumbnail has been scaled from it. Nulling
                // the field makes the next share render again from the root view.
                mBitmap.recycle();
                mBitmap = null;

                // The thumbnail is encoded with 32 * 1024 = 32768 passed as the size argument.
                msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, 32 * 1024);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.buildTransaction("img");
                req.message = msg;
                // The timeline scene posts to the user's feed, whereas ShareLiveLinkWX uses the
                // chat session scene.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("分享失败");
        }

    }

    @Override
    public BaseShareImage setBitmapRootView(View view) {
        mBitmapRootView = view;
        return null;
    }
}
