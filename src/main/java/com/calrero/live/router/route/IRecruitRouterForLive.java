/*
 * Contract the live module uses to reach recruiter features through ARouter: the user name,
 * jumping to a url, and sharing a live.
 */
package com.calrero.live.router.route;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter IProvider through which the live module calls the recruiter side.
 */
public interface IRecruitRouterForLive extends IProvider {

    String getUserName();

    void routerJumpTo(Activity activity, String url);

    /**
     * All share texts, link, cover and ids are plain strings, so callers must keep this parameter
     * order.
     */
    void shareLive(FragmentActivity activity, FragmentManager fragmentManager, String liveShareContent,
                   String title, String content, String liveShareDesc, String linkUrl, String coverImgUrl,
                   String videoId, String userOid, String liveId);
}
