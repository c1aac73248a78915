/*
 * Turns a JSON string from a web page into share actions. shareWithUi parses the string into
 * UIShareData and adds one share method to a ShareFactory for each type code listed. The panel is
 * shown only when the activity is a FragmentActivity and at least one method was added.
 * shareWithNoUi parses the same shape but reads the single type field and runs that one method's
 * onAction directly. Both methods stop silently on a null parse result or a missing shareParams,
 * and they ignore codes they do not know.
 */
package com.calrero.recruit.fragment.web;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.share.ShareFactory;
import com.calrero.recruit.util.share.ShareImageToDCIM;
import com.calrero.recruit.util.share.dd.ShareDDFromWeb;
import com.calrero.recruit.util.share.dd.ShareImageToDD;
import com.calrero.recruit.util.share.fs.ShareFSFromWeb;
import com.calrero.recruit.util.share.fs.ShareImageToFS;
import com.calrero.recruit.util.share.wx.ShareWxFriendsFromWeb;
import com.calrero.recruit.util.share.wx.ShareWxFriendsImageFromWeb;
import com.calrero.recruit.util.share.wx.ShareWxH5FromWeb;
import com.calrero.recruit.util.share.wx.ShareWxImageFromWeb;
import com.calrero.recruit.util.share.wx.ShareWxMiniFromWeb;

import java.util.List;

public class WebShareManager {

    /**
     * Stored as a plain Activity; only a FragmentActivity can show the panel.
     */
    private Activity mActivity;

    public WebShareManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 调起分享面板
     *
     * @param data {"types":["0","1","2","3","4","5","6"],"shareParams":{"webUrl":"h5分享链接","title":"标题","content":"描述内容","memo":"复制内容","thumbImg":"缩略图地址","thumBase64Img":"缩略图base64","wxMiniPath":"小程序path","img":"分享图片","base64Img":"分享图片base64"}}
     */
    public void shareWithUi(String data) {
        // A null parse result ends the call with no feedback to the page.
        UIShareData shareData = GsonUtils.jsonToBean(data, UIShareData.class);
        if (shareData == null) return;
        ShareFactory shareFactory = ShareFactory.newInstance();
        final List<String> types = shareData.types;
        UIShareData.ShareParams sp = shareData.shareParams;
        if (sp == null) return;
        // A null or empty types list adds nothing and shows no panel.
        if (types != null && types.size() > 0) {
            // Methods are added in the order of these checks, not the order in types: 0, 1, 2, 11,
            // 3, 4, 5, 6, 7. For example, ["5","1"] adds 1 before 5. contains is used, so a code
            // listed twice adds its method once.
            if (types.contains("0")) {
                shareFactory.addShareMethod(new ShareWxMiniFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setWebUrl(sp.webUrl).setMemo(sp.memo).setWxMiniPath(sp.wxMiniPath));
            }
            if (types.contains("1")) {
                shareFactory.addShareMethod(new ShareWxH5FromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl));
            }
            if (types.contains("2")) {
                shareFactory.addShareMethod(new ShareWxFriendsFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl));
            }
            if (types.contains("11")) {
                shareFactory.addShareMethod(new ShareFSFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl));
            }
            if (types.contains("3")) {
                shareFactory.addShareMethod(new ShareDDFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl));
            }
            if (types.contains("4")) {
                // Image types 4 and 5 use img and base64Img and skip the link fields.
                shareFactory.addShareMethod(new ShareWxImageFromWeb(mActivity).setImg(sp.img).setMemo(sp.memo).setBase64Img(sp.base64Img));
            }
            if (types.contains("5")) {
                shareFactory.addShareMethod(new ShareWxFriendsImageFromWeb(mActivity).setImg(sp.img).setMemo(sp.memo).setBase64Img(sp.base64Img));
            }
            if (types.contains("6")) {
                shareFactory.addShareMethod(new ShareImageToDCIM(mActivity).setImg(sp.img).setBase64Img(sp.base64Img));
            }
            if (types.contains("7")) {
                // Type 7 passes img and base64Img into the thumbnail setters of ShareImageToDD.
                shareFactory.addShareMethod(new ShareImageToDD(mActivity).setThumbImg(sp.img).setMemo(sp.memo).setThumBase64Img(sp.base64Img));
            }

            // Without a FragmentActivity there is no fragment manager, so the methods built above
            // are dropped without being shown.
            if (mActivity instanceof FragmentActivity) {
                if (shareFactory.getShareList().size() > 0) {
                    shareFactory.share(((FragmentActivity) mActivity).getSupportFragmentManager());
                }
            }

        }
    }

    /**
     * 调起分享到单独渠道
     */
    public void shareWithNoUi(String data) {
        UIShareData shareData = GsonUtils.jsonToBean(data, UIShareData.class);
        if (shareData == null) return;
        UIShareData.ShareParams sp = shareData.shareParams;
        if (sp == null) return;

        // The constant is compared against the field, so a null type matches no branch and nothing
        // runs.
        if ("0".equals(shareData.type)) {
            new ShareWxMiniFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setWebUrl(sp.webUrl).setMemo(sp.memo).setWxMiniPath(sp.wxMiniPath).onAction();
        } else if ("1".equals(shareData.type)) {
            new ShareWxH5FromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl).onAction();
        } else if ("2".equals(shareData.type)) {
            new ShareWxFriendsFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl).onAction();
        } else if ("3".equals(shareData.type)) {
            new ShareDDFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl).onAction();
        } else if ("4".equals(shareData.type)) {
            new ShareWxImageFromWeb(mActivity).setImg(sp.img).setMemo(sp.memo).setBase64Img(sp.base64Img).onAction();
        } else if ("5".equals(shareData.type)) {
            new ShareWxFriendsImageFromWeb(mActivity).setImg(sp.img).setMemo(sp.memo).setBase64Img(sp.base64Img).onAction();
        } else if ("6".equals(shareData.type)) {
            new ShareImageToDCIM(mActivity).setImg(sp.img).setBase64Img(sp.base64Img).onAction();
        } else if ("7".equals(shareData.type)) {
            new ShareImageToDD(mActivity).setThumbImg(sp.img).setMemo(sp.memo).setThumBase64Img(sp.base64Img).onAction();
        } else if ("8".equals(shareData.type)) {

        } else if ("9".equals(shareData.type)) {

        } else if ("11".equals(shareData.type)) {
            new ShareFSFromWeb(mActivity).setTitle(sp.title).setContent(sp.content).setThumBase64Img(sp.thumBase64Img).setThumbImg(sp.thumbImg).setMemo(sp.memo).setWebUrl(sp.webUrl).onAction();
        } else if ("12".equals(shareData.type)) {
            // Code 12 is handled only here; shareWithUi has no branch for it.
            new ShareImageToFS(mActivity).setThumbImg(sp.img).setMemo(sp.memo).setThumBase64Img(sp.base64Img).onAction();
        }
    }

    /**
     * 分享数据
     */
    private static class UIShareData {

        //分享方式数组列表
        List<String> types;
        // 单个分享
        String type;
        //分享数据
        ShareParams shareParams;

        //分享数据
        static class ShareParams {
            //h5分享链接
            String webUrl;
            //文章标题
            String title;
            //文章内容
            String content;
            //点击复制后，对应的内容
            String memo;
            //缩略图url
            String thumbImg;
            //缩略图Base64内容
            String thumBase64Img;
            //小程序path
            String wxMiniPath;
            //分享图片URL
            String img;
            //分享图片Base64内容
            String base64Img;
        }

    }
}
