/*
 * Builds the share dialog for a company home page. show opens a SmoothDialogInitiator dialog with
 * this object as its init callback, then addShareList fills mShareList with share items built from
 * the CompanyDetailInfoBean. onInitView wires the cancel button and plugs into the
 * AutoLinearLayout an adapter that reads mShareList live. A tap on an item runs its onAction and
 * closes the dialog. onInitView also attaches click-tracking properties to each item view it can
 * find.
 */
package com.calrero.recruit.activity.company;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.dd.ShareDDFromWeb;
import com.calrero.recruit.util.share.fs.ShareFSFromWeb;
import com.calrero.recruit.util.share.wx.ShareCompanyWXMiniAPP;
import com.calrero.recruit.util.share.wx.ShareWxFriendsFromWeb;
import com.calrero.recruit.widget.autolayout.AutoAdapter;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.recruit.widget.autolayout.AutoLinearLayout;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司主页分享
 */

public class CompanyShareDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    /**
     * Share items in display order. The adapter, the tracking loop and addShareList all share this
     * list.
     */
    private List<AutoItem> mShareList = new ArrayList<>();
    private AutoLinearLayout mShareBodyLayout;
    /**
     * Memo string passed to every share item through setMemo.
     */
    private String memo = "B-APP-公司主页分享";
    private CompanyDetailInfoBean mData;

    public CompanyShareDialog(CompanyDetailInfoBean bean) {
        mData = bean;
    }

    @Override
    public void onInitView(final ViewWrapper wrapper) {
        wrapper.getRootView().findViewById(R.id.bt_cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        mShareBodyLayout = wrapper.getRootView().findViewById(R.id.share_body);

        // The adapter reads mShareList on every call instead of copying it, so it reflects
        // whatever the list holds when the layout asks.
        AutoAdapter autoAdapter = new AutoAdapter() {
            @Override
            public int getItemCount() {
                return mShareList.size();
            }

            @Override
            public AutoItem getItem(int position) {
                return mShareList.get(position);
            }
        };

        mShareBodyLayout.setAutoAdapter(autoAdapter);

        mShareBodyLayout.setOnItemClickListener(new AutoLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AutoItem item) {
                item.onAction();
                wrapper.exit();
            }
        });

        // Tagging covers only the items already in mShareList when this runs, and skips any item
        // without a view. ShareCompanyWXMiniAPP gets share_type "wechat", ShareWxFriendsFromWeb
        // gets "pyq", and the remaining items carry only the scence property.
        for (AutoItem item : mShareList) {
            View view = mShareBodyLayout.getItemView(item);
            if (view == null) {
                continue;
            }
            Map properties = new HashMap<>();
            properties.put("scence", "转发公司主页");
            if (item instanceof ShareCompanyWXMiniAPP) {
                properties.put("share_type", "wechat");
            } else if (item instanceof ShareWxFriendsFromWeb) {
                properties.put("share_type", "pyq");
            }
            AutoTlogHelper.setClickDataInfo(view, properties);
        }
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_fragment_company_share)
                .setOnInitView(this)
                .build().show();
        // context is cast to Activity, so show must be given an Activity or the cast throws
        // ClassCastException.
        addShareList((Activity) context);
    }

    /**
     * The ShareCompanyWXMiniAPP item is always added first. The other three are added, in this
     * order, only when the bean has share info with a non-empty H5 share URL. mData must be
     * non-null here.
     */
    private void addShareList(Activity activity) {
        ShareCompanyWXMiniAPP WXMiniAPP = new ShareCompanyWXMiniAPP(activity)
                .setMemo(memo)
                .setData(mData);
        mShareList.add(WXMiniAPP);

        // The same text serves as the title and content of every web item, built from a fixed
        // prefix and the company display name.
        String showContent = "【猎聘】" + mData.getCompShowName() + "急招人才，快来看看吧";

        //微信好友
        if (mData.getShareInfo() != null && !TextUtils.isEmpty(mData.getShareInfo().getH5ShareUrl())) {
            ShareWxFriendsFromWeb shareWxFriendsFromWeb = new ShareWxFriendsFromWeb(activity)
                    .setWebUrl(mData.getShareInfo().getH5ShareUrl())
                    .setContent(showContent)
                    .setMemo(memo)
                    .setThumbImg(Utils.createImageUrl(Global.IMG_URL + mData.getCompLogo()))
                    .setTitle(showContent);
            mShareList.add(shareWxFriendsFromWeb);
        }

        if (mData.getShareInfo() != null && !TextUtils.isEmpty(mData.getShareInfo().getH5ShareUrl())) {
            //飞书
            ShareFSFromWeb shareFSFromWeb = new ShareFSFromWeb(activity)
                    .setTitle(showContent)
                    .setContent(showContent)
                    .setMemo(memo)
                    .setThumbImg(Utils.createImageUrl(Global.IMG_URL + mData.getCompLogo()))
                    .setWebUrl(mData.getShareInfo().getH5ShareUrl());
            mShareList.add(shareFSFromWeb);
        }

        if (mData.getShareInfo() != null && !TextUtils.isEmpty(mData.getShareInfo().getH5ShareUrl())) {
            //钉钉
            ShareDDFromWeb shareFSFromWeb = new ShareDDFromWeb(activity)
                    .setTitle(showContent)
                    .setContent(showContent)
                    .setMemo(memo)
                    .setThumbImg(Utils.createImageUrl(Global.IMG_URL + mData.getCompLogo()))
                    .setWebUrl(mData.getShareInfo().getH5ShareUrl());
            mShareList.add(shareFSFromWeb);
        }
    }
}
