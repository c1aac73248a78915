/*
 * Shares a user's personal card through a share dialog holding a single share method. shareOther
 * converts the card bean into a PersonalShareInfo, attaches it to a SharePersonalCardToWxMiniAPP
 * method and shows the dialog. A click interceptor requests the share SDK permission on the top
 * activity, and the share runs and the dialog closes only after the permission callback returns
 * true.
 */
package com.calrero.userhome.mvp.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.userhome.bean.PersonalShareInfo;
import com.calrero.userhome.bean.UserCardInfoBean;
import com.calrero.userhome.utils.share.SharePersonalCardToWxMiniAPP;
import com.share.listener.OnInterceptClickListener;
import com.share.share.ShareDialogFragment;
import com.share.share.ShareFactory;
import com.share.share.ShareMethodBase;

/**
 * @Description 分享presenter
 */
public class SharePresenter {
    private final FragmentActivity mContext;

    public SharePresenter(FragmentActivity context) {
        mContext = context;
    }

    /**
     * 分享流程
     *
     * @param userCardInfoBean userCardInfoBean
     */
    public void shareOther(UserCardInfoBean userCardInfoBean) {
        // A null bean returns silently without showing any dialog.
        if (null == userCardInfoBean) {
            return;
        }
        PersonalShareInfo data = transformUserCardInfoBean(userCardInfoBean);
        SharePersonalCardToWxMiniAPP shareMethodWechatSession = new SharePersonalCardToWxMiniAPP(mContext);
        shareMethodWechatSession.setData(data);
        ShareFactory fragment = ShareFactory.newInstance().addShareMethod(shareMethodWechatSession);
        // The intercept listener takes the click, so sharing happens only through the permission
        // callback below.
        fragment.setOnInterceptClickListener(new OnInterceptClickListener() {
            @Override
            public void onClick(ShareMethodBase shareMethodBase, ShareDialogFragment shareDialogFragment) {
                //授权
                Activity topAct = LPActivityStackManager.getInstance().getTopActivity();
                // If the top activity is not usable or not a FragmentActivity, nothing happens and
                // the dialog stays open.
                if (BaseUtils.isActivitySafe(topAct) && topAct instanceof FragmentActivity) {
                    PermissionManager.requestSDKPermission((FragmentActivity) topAct, "NAME_SDK_WX_SHARE",
                            PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"), "profile", "c-app-个人主页分享", new ICommonCallback<Boolean>() {
                                @Override
                                public void onCommonCallback(Boolean aBoolean) {
                                    // A null or false result leaves the dialog open and shares
                                    // nothing.
                                    if (aBoolean != null && aBoolean) {
                                        shareMethodBase.share();
                                        shareDialogFragment.dismissAllowingStateLoss();
                                    }
                                }
                            });
                }
            }
        });
        // The dialog uses this presenter's activity, while the permission request above uses
        // whichever activity is on top at click time.
        fragment.share(mContext.getSupportFragmentManager());
    }

    /**
     * 转换实体类
     *
     * @param userCardInfoBean userCardInfoBean
     * @return PersonalShareInfo
     */
    private PersonalShareInfo transformUserCardInfoBean(UserCardInfoBean userCardInfoBean) {
        // Copies the card fields one to one; only the url is not taken from the bean.
        PersonalShareInfo data = new PersonalShareInfo();
        data.setCompanyName(userCardInfoBean.compName);
        data.setUserIco(userCardInfoBean.userIcon);
        data.setUserId(userCardInfoBean.otherUserId);
        data.setUserName(userCardInfoBean.userName);
        data.setUserTitle(userCardInfoBean.title);
        // The url is built from a fixed prefix and the domain constant, so it is the same for
        // every user.
        data.setUrl("https://m" + BaseUrlConstants.DOMAIN_LP + "/");
        data.setUserType(userCardInfoBean.userType);
        data.setUserH5Role(userCardInfoBean.getUserRole());
        data.setUserEnName(userCardInfoBean.userEnName);
        data.setIndustryDesc(userCardInfoBean.industryDesc);
        return data;
    }
}
