/*
 * Fetches invite-share data from the server and shares it as a web link through ShareWebWX.
 */
package com.calrero.recruit.fragment.web;

import android.app.Activity;

import com.calrero.recruit.bean.ShareInfo;
import com.calrero.recruit.net.result.InviteWeixinRegisteResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.share.wx.ShareWebWX;

public class WebUtils {

    public static void shareGoldenCard(final Activity context) {
        // The request goes through ENet with cat(true). Only onSuccess is given, so nothing in
        // this code reacts to a failed request.
        new ENet<InviteWeixinRegisteResult>(context)
                .url("/api/com.calrero.userr.crecruit.app.get-invite-w-x-reg-info")
                .cat(true).doRequest(new INet.RequestCallBack<InviteWeixinRegisteResult>() {
            @Override
            public void onSuccess(InviteWeixinRegisteResult o) {
                ShareInfo shareInfo = new ShareInfo();
                // o.data is read without a null check, so a success response must carry data. Its
                // title, content, link and image fill the ShareInfo.
                shareInfo.setTitle(o.data.title);
                shareInfo.setDesc(o.data.content);
                shareInfo.setUrl(o.data.linkUrl);
                shareInfo.setThumbUrl(o.data.imgUrl);
                ShareWebWX shareKingCard = new ShareWebWX(context, true);
                shareKingCard.setData(shareInfo);
                shareKingCard.onAction();
            }
        });
    }
}
