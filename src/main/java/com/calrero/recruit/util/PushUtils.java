/*
 * Keeps the local push-notification settings in step with the server. initPushData fetches the
 * saved settings, copies them into the user info manager, the settings presenter and the stored
 * settings model, then posts a HomeMessagePushEvent. updatePushSettingsOnSave writes a just-saved
 * form into the user info manager only. Integer flags count as on when they are non-zero.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.base.store.model.SettingModel;
import com.calrero.recruit.event.HomeMessagePushEvent;
import com.calrero.recruit.net.param.NotifySettingSaveParam;
import com.calrero.recruit.net.result.PushSettingResult;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.event.EventBus;

public class PushUtils {

    /**
     * Package-private, so only callers in this package can start the fetch.
     */
    static void initPushData() {
        ENet<PushSettingResult> net = new ENet<>(RecruitApplication.getContext());
        net.url("/api/com.calrero.userr.crecruit.app.get-notice-setting-v2")
           .doRequest(new INet.RequestCallBack<PushSettingResult>() {
               @Override
               public void onSuccess(PushSettingResult result) {
                   // With no data nothing is written and no event is posted, so listeners only
                   // hear about a complete update.
                   if (result.data != null) {
                       RecruitUtils.savePushTime(result.data.receiveStart, result.data.receiveEnd);
                       REUserInfoManager.getInstance().setMessageOn(result.data.msgOn != 0);
                       REUserInfoManager.getInstance().setSoundOn(result.data.soundOn != 0);
                       REUserInfoManager.getInstance().setNotifeInfoOn(result.data.noticeInfoOn !=0);
                       NotifySettingPresenter.setNotifyReceiveStart(result.data.receiveStart);
                       NotifySettingPresenter.setNotifyReceiveEnd(result.data.receiveEnd);
                       NotifySettingPresenter.setNotifyMsgOn(result.data.msgOn != 0);
                       NotifySettingPresenter.setNotifyNoticeSoundOn(result.data.soundOn != 0);
                       NotifySettingPresenter.setNotifyNoticeInfoOn(result.data.noticeInfoOn != 0);
                       // The settings model may be absent from the store, and its note status is
                       // then left unset.
                       SettingModel model = Store.get().get(SettingModel.class);
                       if (model != null) {
                           model.getActions().setNoteStatus(result.data.msgOn != 0);
                       }

                       if (result.data.noticeSettingDetailVoList != null) {
                           for (PushSettingResult.NoticeSettingDetailVo vo : result.data.noticeSettingDetailVoList) {
                                // Only the key tw_userr_chat_msg_notice_flag also feeds
                                // setChatMessage. Every key, that one included, goes to
                                // setDetailNotifyNotice; for example, a setting of 2 is stored as
                                // on.
                                if ("tw_userr_chat_msg_notice_flag".equals(vo.key)) {
                                    REUserInfoManager.getInstance().setChatMessage(vo.setting != 0);
                               }
                               NotifySettingPresenter.setDetailNotifyNotice(vo.key, vo.setting != 0);
                           }
                       }
                       // Posted after all stores are updated, so handlers read the new values.
                       EventBus.getDefault().post(new HomeMessagePushEvent());
                   }
               }
           });
    }

    /**
     * messageOn comes from the caller rather than the form. Unlike initPushData, this touches
     * neither NotifySettingPresenter nor the settings model and posts no event.
     */
    public static void updatePushSettingsOnSave(boolean messageOn, NotifySettingSaveParam.NewNoticeSettingForm noticeSettingForm) {
        RecruitUtils.savePushTime(noticeSettingForm.receiveStart, noticeSettingForm.receiveEnd);
        REUserInfoManager.getInstance().setMessageOn(messageOn);
        REUserInfoManager.getInstance().setSoundOn(noticeSettingForm.soundOn != 0);
        REUserInfoManager.getInstance().setNotifeInfoOn(noticeSettingForm.noticeInfoOn !=0);
        // A null input list leaves the chat-message flag as it was.
        if (noticeSettingForm.msgInputList != null) {
            for (NotifySettingSaveParam.NoticeSettingDetailInputVo vo : noticeSettingForm.msgInputList) {
                if ("tw_userr_chat_msg_notice_flag".equals(vo.key)) {
                    REUserInfoManager.getInstance().setChatMessage(vo.setting != 0);
                }
            }
        }
    }
}
