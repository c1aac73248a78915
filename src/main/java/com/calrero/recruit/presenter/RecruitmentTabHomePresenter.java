/*
 * Passes IM unread counts and the portrait of the latest unread conversation to the tab-home view,
 * and fetches the user's recruit role into REUserInfoManager. The two IM methods are callbacks of
 * the listener interfaces it implements, so they run when the IM layers call them. recruitUserRole
 * is a separate network call the view starts itself.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.util.Log;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.inter.IConversationOverallListener;
import com.calrero.recruit.net.result.RecruitUserRole;
import com.calrero.recruit.util.LetterItemFormatFactory;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IRecruitmentTabHomeView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class RecruitmentTabHomePresenter implements IConversationOverallListener,
        LPEMNotificationListener {
    private final IRecruitmentTabHomeView mView;
    private Context mContext;

    public RecruitmentTabHomePresenter(Context context, IRecruitmentTabHomeView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void onAllUnReadCountChange(int unReadCount) {
        Log.d("TabHome", "用户未读数更新了：" + unReadCount);
        // The count goes to the view unchanged, after a debug log.
        mView.onIMMsgUnReadCount(unReadCount);
    }

    @Override
    public void notifyLastUnreadConversation(EMConversation conversation) {
        //解除监听
        LPChat.getInstance().unregisterAllNotificationListeners(IMInfoManager.getInstance().getImId());

        if (null == conversation) {
            return;
        }
        // The conversation is formatted, then its ext data is checked through a callback, and only
        // the resulting userIco reaches the view.
        IBaseConversationInfo info = LetterItemFormatFactory.format(conversation);
        LetterItemFormatFactory.checkConversationExt(info, new LetterItemFormatFactory.CheckConversationExtListener() {
            @Override
            public void checkComplete(IBaseConversationInfo baseConversationInfo) {
                mView.onUnreadMessagePortrait(baseConversationInfo.userIco());
            }
        });
    }

    public void recruitUserRole(){
        new ENet<RecruitUserRole>(mContext)
                .url("/api/com.calrero.userr.crecruit.h5.get-userr-role")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<RecruitUserRole>(){

                    @Override
                    public void onSuccess(RecruitUserRole entity) {
                        // Status checking is off for this request, so the role is stored whenever
                        // data is present, whatever the status. No-network only runs the base
                        // handling.
                        if(entity.data != null){
                            REUserInfoManager.getInstance().setRecruitRole(entity.data.rRole);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {
                        super.noNet(hep);
                    }
                });
    }
}
