/*
 * Stores share data sent by a web page and launches sharing from it. setShareData must run before
 * share: absent strings stay null, and an absent mediaType reads as 0. share sends toJSShare back
 * to the page when both titles are empty. Otherwise it opens a panel with two link-sharing methods
 * when mediaType is 0, or two image-sharing methods for any other value. shareToWeb is separate:
 * it sends a ShareWebViewWXMiniAPP share at once, built from its own JSON.
 */
package com.calrero.recruit.fragment.web;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.ShareInfo;
import com.calrero.recruit.util.scheme.SchemeUtils;
import com.calrero.recruit.util.share.ShareFactory;
import com.calrero.recruit.util.share.wx.ShareWebViewWXMiniAPP;
import com.calrero.recruit.util.share.wx.ShareWxFriendsFromWeb;
import com.calrero.recruit.util.share.wx.ShareWxFriendsImageFromWeb;
import com.calrero.recruit.util.share.wx.ShareWxH5FromWeb;
import com.calrero.recruit.util.share.wx.ShareWxImageFromWeb;

import org.json.JSONObject;

/**
 * 分享
 */
public class WebShare {

    private FragmentActivity mActivity;
    private String title;
    private String shareTitle;
    private String redirectUrl;
    private String content;
    private String imgUrl;
    private String thumburl;
    private int mediaType;

    WebShare(FragmentActivity activity) {
        this.mActivity = activity;
    }

    void setShareData(JSONObject obj) {
        // optString with a null fallback leaves absent keys null, and share depends on this when
        // it chooses between shareTitle and title.
        title = obj.optString("title", null);
        imgUrl = obj.optString("img", null);
        redirectUrl = obj.optString("url", null);
        content = obj.optString("content", null);
        thumburl = obj.optString("thumburl", null);
        shareTitle = obj.optString("shareTitle", null);
        // optInt falls back to 0, so a missing mediaType selects link sharing.
        mediaType = obj.optInt("mediaType");
    }

    public void share(WebView webView) {
        // With neither title, the page gets toJSShare instead of a panel. A null webView means
        // nothing happens at all.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(shareTitle)) {
            String js = SchemeUtils.getJS("toJSShare", null);
            if (webView != null) {
                webView.loadUrl(js);
            }
            return;
        }
        if (mediaType == 0) {
            // shareTitle wins whenever it is non-null. For example, shareTitle "" with title "Job"
            // still gives an empty title.
            ShareWxH5FromWeb shareWX = new ShareWxH5FromWeb(mActivity).setWebUrl(redirectUrl).setContent(content).setThumbImg(thumburl).setTitle(shareTitle != null ? shareTitle : title);
            ShareWxFriendsFromWeb shareFriends = new ShareWxFriendsFromWeb(mActivity).setWebUrl(redirectUrl).setContent(content).setThumbImg(thumburl).setTitle(shareTitle != null ? shareTitle : title);
            ShareFactory.newInstance().addShareMethod(shareWX).addShareMethod(shareFriends).share(mActivity.getSupportFragmentManager());
        } else {
            ShareWxImageFromWeb shareWX = new ShareWxImageFromWeb(mActivity).setImg(imgUrl);
            ShareWxFriendsImageFromWeb shareFriends = new ShareWxFriendsImageFromWeb(mActivity).setImg(imgUrl);
            ShareFactory.newInstance().addShareMethod(shareWX).addShareMethod(shareFriends).share(mActivity.getSupportFragmentManager());
        }
    }


    void shareToWeb(JSONObject data){
        try {

            // getString throws if any of the four keys is missing. The catch then drops the whole
            // share after printing the stack trace.
            String shareTitle = data.getString("shareTitle");
            String url = data.getString("shareURL");
            String path = data.getString("path");
            String hdImage = data.getString("hdImage");

            ShareInfo shareInfo = new ShareInfo();

            shareInfo.setShareTitle(shareTitle);
            shareInfo.setUrl(url);
            shareInfo.setPath(path);
            shareInfo.setHdImage(hdImage);

            ShareWebViewWXMiniAPP sminiWxFromWeb = new ShareWebViewWXMiniAPP(mActivity);
            sminiWxFromWeb.setData(shareInfo);
            sminiWxFromWeb.onAction();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
