/*
 * Declares, as an ARouter IProvider, the services the apply side offers to the live module. These
 * are the user name and student status, purchase, resume delivery, job detail navigation, sharing
 * and URL jumps. toDeliverResume is generic in its data type D. Callers register an
 * IApplyPositionListener through setApplyPositionListener; that listener's only method,
 * onComplete, takes no arguments.
 */
package com.calrero.live.router.route;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IApplyRouterForLive extends IProvider {

    String getUserName();

    boolean isStudent();

    void toBuy(Context context, String url);

    <D>  void  toDeliverResume(Context context, D data, String resumeVersion,boolean hasDeliver, int isPlus, String jobOid, String extra);

    void toJobDetail(long eventId, String eventVersion, String eventFrom, String json, String jobOid);

    void setApplyPositionListener(IApplyPositionListener applyPositionListener);

    void  shareLive(FragmentActivity activity, FragmentManager supportFragmentManager,
                    String liveShareContent, String title, String content, String liveShareDesc, String linkUrl, String coverImgUrl, String videoId, String userOid, String liveId);

    void routerManagerJumpTo(String liteJsInterceptUrl, Activity activity);

    interface IApplyPositionListener {
        void onComplete();
    }
}
