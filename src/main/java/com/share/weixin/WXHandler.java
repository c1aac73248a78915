/*
 * onCreate keeps the platform config and, the first time a non-null config arrives, builds one
 * WeChat API object and registers it with that app id. share then picks the WeChat media object
 * matching the media's type, copies title, description and thumbnail where that type has them, and
 * sends one request whose scene comes from the config's platform type. An unknown media type, a
 * missing API object or a missing WeChat app end the call without sending anything.
 */
package com.share.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.share.PlatformConfig;
import com.share.PlatformType;
import com.share.SSOHandler;
import com.share.share_media.IShareMedia;
import com.share.share_media.ShareFileMedia;
import com.share.share_media.ShareImageMedia;
import com.share.share_media.ShareMusicMedia;
import com.share.share_media.ShareTextMedia;
import com.share.share_media.ShareVideoMedia;
import com.share.share_media.ShareWXMiniMedia;
import com.share.share_media.ShareWebMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through the WeChat app: to a chat, or to moments for WEIXIN_CIRCLE. Nothing is
 * sent when the platform has no keys or WeChat is not installed.
 */
public class WXHandler extends SSOHandler {

    private PlatformConfig.Platform mConfig;

    private IWXAPI mWXApi;

    @Override
    public void onCreate(Context context, PlatformConfig.Platform configuration) {
        mConfig = configuration;
        // Later calls replace mConfig, and with it the share scene, but keep the API object made
        // for the first app id.
        if (configuration != null && mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(context, configuration.appId, true);
            mWXApi.registerApp(configuration.appId);
        }
    }

    @Override
    public void share(Activity activity, IShareMedia entity) {
        // Without an API object, as before onCreate got a non-null config, nothing is sent and the
        // caller is not told.
        if (mWXApi == null || !mWXApi.isWXAppInstalled()) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        Bitmap thumb = null;
        // Only the mini program, web, music and video branches set a thumbnail; image, text and
        // file messages go without one.
        if (entity instanceof ShareWXMiniMedia) {
            ShareWXMiniMedia media = (ShareWXMiniMedia) entity;
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.webpageUrl = media.getWebpageUrl();
            object.userName = media.getUserName();
            object.path = media.getPath();
            object.miniprogramType = media.getMiniProgramType();
            msg.mediaObject = object;
            msg.title = media.getTitle();
            msg.description = media.getDescription();
            thumb = media.getThumb();
        } else if (entity instanceof ShareWebMedia) {
            ShareWebMedia media = (ShareWebMedia) entity;
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = media.getWebPageUrl();
            msg.mediaObject = object;
            msg.title = media.getTitle();
            msg.description = media.getDescription();
            thumb = media.getThumb();
        } else if (entity instanceof ShareMusicMedia) {
            ShareMusicMedia media = (ShareMusicMedia) entity;
            WXMusicObject object = new WXMusicObject();
            object.musicUrl = media.getMusicUrl();
            msg.mediaObject = object;
            msg.title = media.getTitle();
            msg.description = media.getDescription();
            thumb = media.getThumb();
        } else if (entity instanceof ShareVideoMedia) {
            ShareVideoMedia media = (ShareVideoMedia) entity;
            WXVideoObject object = new WXVideoObject();
            object.videoUrl = media.getVideoUrl();
            msg.mediaObject = object;
            msg.title = media.getTitle();
            msg.description = media.getDescription();
            thumb = media.getThumb();
        } else if (entity instanceof ShareImageMedia) {
            msg.mediaObject = new WXImageObject(((ShareImageMedia) entity).getImage());
        } else if (entity instanceof ShareTextMedia) {
            String text = ((ShareTextMedia) entity).getText();
            msg.mediaObject = new WXTextObject(text);
            msg.description = text;
        } else if (entity instanceof ShareFileMedia) {
            msg.mediaObject = new WXFileObject(((ShareFileMedia) entity).getFilePath());
        } else {
            return;
        }
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag joins the media object's simple class name and the current
        // millisecond, such as WXWebpageObject followed by the time digits, so requests sent at
        // different moments get different tags.
        req.transaction = msg.mediaObject.getClass().getSimpleName() + System.currentTimeMillis();
        req.message = msg;
        // WEIXIN_CIRCLE posts to the moments timeline; WEIXIN, and any other type, goes to a chat
        // session.
        req.scene = mConfig.media == PlatformType.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
