/*
 * Implements the live module's router callbacks for the recruit app: it supplies the stored user
 * name, opens a url either through the live manager or in a web page, and shows the live share
 * dialog. shareLive copies its arguments into a LiveShareBean and shows ShareLiveDialogFragment in
 * one fragment transaction. Before adding the new dialog, that transaction removes any fragment
 * already registered under the same tag.
 */
package com.calrero.recruit.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.live.router.route.IRecruitRouterForLive;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.bean.LiveShareBean;
import com.calrero.recruit.fragment.ShareLiveDialogFragment;
import com.calrero.recruit.util.manager.LiveProviderManager;
import com.calrero.recruit.util.sp.UserStore;

public class BridgeLiveProviderImpl implements IRecruitRouterForLive {

    @Override
    public void init(Context ctx) {
    }

    @Override
    public String getUserName() {
        return UserStore.getUserName();
    }

    @Override
    public void routerJumpTo(Activity ctx,String url) {
        // The live manager gets the url first, and only a false result falls through to the
        // generic web page, so a url it handles is not also opened in a web view.
        if(!LiveProviderManager.getInstance().openLiveActivityFromUrl(ctx,url)){
                CommonWebViewActivity.startActivity(ctx,url);
            }
    }

    @Override
    public void shareLive(FragmentActivity ctx, FragmentManager fragmentManager,
                          String shareTitle, String shareSubTitle, String shareIcon,
                          String shareLink, String sharePoster,String shareLiveTitle,String shareLiveTime,String sharePosterQrImgUrl,String liveId) {
        LiveShareBean data=new LiveShareBean();
        data.shareTitle = shareTitle;
        data.shareSubTitle = shareSubTitle;
        data.shareIcon = shareIcon;
        data.shareLink = shareLink;
        data.sharePoster = sharePoster;
        data.shareLiveTitle = shareLiveTitle;
        data.shareLiveTime = shareLiveTime;
        data.sharePosterQrImgUrl = sharePosterQrImgUrl;
        data.liveId = liveId;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The class name is the tag for both this lookup and the add below, so a repeated share
        // call replaces the showing dialog instead of stacking a second one.
        Fragment prev = fragmentManager.findFragmentByTag(ShareLiveDialogFragment.class.getName());
        if (prev != null) {
            transaction.remove(prev);
        }
        ShareLiveDialogFragment fragment=new ShareLiveDialogFragment();
        fragment.setShareData(data);
        transaction.add(fragment,ShareLiveDialogFragment.class.getName());
        // Unlike commit, this does not throw when the activity has already saved its state, but
        // the dialog may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
