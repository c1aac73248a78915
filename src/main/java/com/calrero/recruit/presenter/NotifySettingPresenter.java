/*
 * Keeps the user's notification preferences as SPUtils key-value entries and sends changes to the
 * server. Each save path builds a NewNoticeSettingForm from the stored values, from fixed on or
 * off values, or from a PushSettingResult.Data that getPushSetting fetched. It then hands a Save
 * runnable to RecruitApplication.post. Save sends the form, and only in its success callback does
 * it write the form back into the local entries, update push settings and the SettingModel, and
 * post home page events. Within this class the entries change only after a successful save, except
 * that saveNoticeSettingOnPushClosed clears the message flag before sending.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.util.Log;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.base.store.model.SettingModel;
import com.calrero.recruit.event.HomeMessagePushEvent;
import com.calrero.recruit.event.HomeRecommendOpenEvent;
import com.calrero.recruit.net.param.NotifySettingSaveParam;
import com.calrero.recruit.net.result.PushSettingResult;
import com.calrero.recruit.util.PushUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.INotifySettingView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifySettingPresenter {
    /**
     * The two receive-window keys hold strings that are stored and sent as given; nothing here
     * parses or checks them.
     */
    public static final String NOTIFY_RECEIVE_START = "NOTIFY_RECEIVE_START";
    public static final String NOTIFY_RECEIVE_END = "NOTIFY_RECEIVE_END";


    public static String getNotifyReceiveStart() {
        return SPUtils.getString(NOTIFY_RECEIVE_START);
    }

    public static void setNotifyReceiveStart(String receiveStart) {
        SPUtils.put(NOTIFY_RECEIVE_START, receiveStart);
    }

    public static String getNotifyReceiveEnd() {
        return SPUtils.getString(NOTIFY_RECEIVE_END);
    }

    public static void setNotifyReceiveEnd(String receiveEnd) {
        SPUtils.put(NOTIFY_RECEIVE_END, receiveEnd);
    }


    public static final String NOTIFY_MSG_ON = "NOTIFY_MSG_ON";//接收消息提醒

    public static boolean getNotifyMsgOn() {
        return SPUtils.getBoolean(NOTIFY_MSG_ON);
    }

    public static void setNotifyMsgOn(boolean notifyMsgOn) {
        Log.d("AskSky", "notifyMsgOn:" + notifyMsgOn);
        SPUtils.put(NOTIFY_MSG_ON, notifyMsgOn);
    }


    public static final String NOTIFY_NOTICE_INFO_ON = "NOTIFY_NOTICE_INFO_ON";//通知消息内容

    public static boolean getNotifyNoticeInfoOn() {
        return SPUtils.getBoolean(NOTIFY_NOTICE_INFO_ON);
    }

    public static void setNotifyNoticeInfoOn(boolean noticeInfoOn) {
        SPUtils.put(NOTIFY_NOTICE_INFO_ON, noticeInfoOn);
    }


    public static final String NOTIFY_NOTICE_SOUND_ON = "NOTIFY_NOTICE_SOUND_ON";//通知提醒声音

    public static boolean getNotifyNoticeSoundOn() {
        return SPUtils.getBoolean(NOTIFY_NOTICE_SOUND_ON);
    }

    public static void setNotifyNoticeSoundOn(boolean soundOn) {
        SPUtils.put(NOTIFY_NOTICE_SOUND_ON, soundOn);
    }


    public static final String NOTIFY_HOME_RECOMMEND_ON = "NOTIFY_HOME_RECOMMEND_ON";

    public static void setNotifyHomeRecommendOn(boolean customRecommend) {
        SPUtils.put(NOTIFY_HOME_RECOMMEND_ON, customRecommend);
    }
    public static boolean getNotifyHomeRecommendOn() {
         // Unlike the other boolean entries, this one is read with a second argument of true.
         return SPUtils.getBoolean(NOTIFY_HOME_RECOMMEND_ON,true);
    }

    /**
     * The key is "NOTIFY_" plus the upper-cased type key, so a type key "offer" is stored under
     * "NOTIFY_OFFER". Per-type entries share this key space with the fixed keys above, so a type
     * key "msg_on" would land on the NOTIFY_MSG_ON entry.
     */
    public static void setDetailNotifyNotice(String notifyKey, boolean detailSoundOn) {
        SPUtils.put("NOTIFY_" + notifyKey.toUpperCase(), detailSoundOn);
    }

    public static void getDetailNotifyNoticeSoundOn(String notifyKey) {
        SPUtils.getBoolean("NOTIFY_" + notifyKey.toUpperCase());
    }

    /**
     * Turns custom recommendation on while keeping the stored info, sound and receive-window
     * values, and sends every type in NOTICE_FLAG_LIST as off. The message flag sent is the stored
     * one. The refresh argument is true, so a successful save also posts HomeRecommendOpenEvent.
     */
    public void saveHomeRecommendAllowed() {
        NotifySettingSaveParam.NewNoticeSettingForm param = new NotifySettingSaveParam.NewNoticeSettingForm();
        param.setNoticeInfoOn(getNotifyNoticeInfoOn())
                .setSoundOn(getNotifyNoticeSoundOn())
                .setReceiveStart(getNotifyReceiveStart())
                .setReceiveEnd(getNotifyReceiveEnd())
                .setCustomRecommend(true);
        List<NotifySettingSaveParam.NoticeSettingDetailInputVo> inputList = new ArrayList<>();
        for (String str : NotifySettingSaveParam.NOTICE_FLAG_LIST) {
            // Every detail entry is false here, so after a successful save each listed type's
            // local entry becomes false as well.
            inputList.add(new NotifySettingSaveParam.NoticeSettingDetailInputVo(str,false));
        }
        param.setNoticeSettingDetailVoList(inputList);
        // The presenter has no instance fields, so a fresh instance behaves the same as this one.
        new NotifySettingPresenter().save(NotifySettingPresenter.getNotifyMsgOn(),param, true);
    }

    /**
     * Runs when push is turned off. The message flag is cleared locally at once, before any
     * request, so it reads false even if the save never succeeds. The request sends every listed
     * type as off and keeps the stored recommendation, info and sound values.
     */
    public void saveNoticeSettingOnPushClosed() {
        setNotifyMsgOn(false);
        NotifySettingSaveParam.NewNoticeSettingForm param = new NotifySettingSaveParam.NewNoticeSettingForm();
        param.setNoticeInfoOn(getNotifyNoticeInfoOn())
                .setSoundOn(getNotifyNoticeSoundOn())
                .setReceiveStart(getNotifyReceiveStart())
                .setReceiveEnd(getNotifyReceiveEnd())
                .setCustomRecommend(getNotifyHomeRecommendOn());
        List<NotifySettingSaveParam.NoticeSettingDetailInputVo> inputList = new ArrayList<>();
        for (String str : NotifySettingSaveParam.NOTICE_FLAG_LIST) {
            inputList.add(new NotifySettingSaveParam.NoticeSettingDetailInputVo(str,false));
        }
        param.setNoticeSettingDetailVoList(inputList);
        // The two-argument save leaves needRefreshHomePage false, so no HomeRecommendOpenEvent
        // follows.
        new NotifySettingPresenter().save(false,param);
    }

    /**
     * Counterpart for push being allowed: info and sound are forced on, every listed type and the
     * message flag are sent as on, and the receive window and recommendation keep their stored
     * values. Unlike the closed case, nothing is written locally until the request succeeds.
     */
    public void saveNoticeSettingOnPushAllowed() {
        NotifySettingSaveParam.NewNoticeSettingForm param = new NotifySettingSaveParam.NewNoticeSettingForm();
        param.setNoticeInfoOn(true)
                .setSoundOn(true)
                .setReceiveStart(getNotifyReceiveStart())
                .setReceiveEnd(getNotifyReceiveEnd())
                .setCustomRecommend(getNotifyHomeRecommendOn());
        List<NotifySettingSaveParam.NoticeSettingDetailInputVo> inputList = new ArrayList<>();
        for (String str : NotifySettingSaveParam.NOTICE_FLAG_LIST) {
            inputList.add(new NotifySettingSaveParam.NoticeSettingDetailInputVo(str,true));
        }
        param.setNoticeSettingDetailVoList(inputList);
        new NotifySettingPresenter().save(true, param);
    }

    /**
     * Rebuilds a form from fetched Data field by field and resubmits it with a home page refresh.
     * The int msgOn becomes the boolean by comparison with zero, so 0 maps to false and 1 or 2 map
     * to true.
     */
    public  void save(final PushSettingResult.Data param) {
        NotifySettingSaveParam.NewNoticeSettingForm form = new NotifySettingSaveParam.NewNoticeSettingForm();
        form.noticeInfoOn = param.noticeInfoOn;
        form.soundOn = param.soundOn;
        form.receiveStart = param.receiveStart;
        form.receiveEnd = param.receiveEnd;
        form.customRecommend = param.customRecommend;
        List<NotifySettingSaveParam.NoticeSettingDetailInputVo> inputList = new ArrayList<>();
        // Each detail vo's key and setting are copied one to one into msgInputList, in the same
        // order.
        for (PushSettingResult.NoticeSettingDetailVo vo : param.noticeSettingDetailVoList) {
            NotifySettingSaveParam.NoticeSettingDetailInputVo input = new NotifySettingSaveParam.NoticeSettingDetailInputVo(vo.key,vo.setting);
            inputList.add(input);
        }
        form.msgInputList = inputList;
        new NotifySettingPresenter().save(param.msgOn != 0,form, true);
    }

    /**
     * The Save built here uses the two-argument constructor, so needRefreshHomePage keeps its
     * default of false.
     */
    public  void save(final boolean msgOn, final NotifySettingSaveParam.NewNoticeSettingForm param) {
        RecruitApplication.post(new NotifySettingPresenter.Save(msgOn, param));
    }

    public void save(final boolean msgOn, final NotifySettingSaveParam.NewNoticeSettingForm form, boolean needRefreshHomePage) {
        RecruitApplication.post(new NotifySettingPresenter.Save(msgOn, form, needRefreshHomePage));
    }

    /**
     * Holds a reference to the form, and onSuccess reads the form's fields when the response
     * arrives to update the local entries.
     */
    private static class Save implements Runnable {
        private boolean msgOn;
        private final NotifySettingSaveParam.NewNoticeSettingForm form;
        private boolean needRefreshHomePage;

        public Save(boolean msgOn, final NotifySettingSaveParam.NewNoticeSettingForm form) {
            this.form = form;
            this.msgOn = msgOn;
        }
        public Save(boolean msgOn, final NotifySettingSaveParam.NewNoticeSettingForm form, boolean needRefreshHomePage) {
            this.form = form;
            this.msgOn = msgOn;
            this.needRefreshHomePage = needRefreshHomePage;
        }

        @Override
        public void run() {
            // The request body is a NotifySettingSaveParam wrapping the form. Only onSuccess is
            // handled, so a failed request leaves the local entries, push settings and events
            // untouched.
            new ENet<BaseResult>(RecruitApplication.getContext())
                    .param(new NotifySettingSaveParam(form))
                    .url("/api/com.calrero.userr.crecruit.app.save-notice-setting-v2")
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            // The form holds ints, so each boolean entry becomes true for any
                            // nonzero value: soundOn 1 stores true and 0 stores false.
                            setNotifyReceiveStart(form.receiveStart);
                            setNotifyReceiveEnd(form.receiveEnd);
                            setNotifyMsgOn(msgOn);
                            setNotifyNoticeSoundOn(form.soundOn != 0);
                            setNotifyNoticeInfoOn(form.noticeInfoOn != 0);
                            setNotifyHomeRecommendOn(form.customRecommend != 0);
                            // When msgInputList is null the per-type entries keep their previous
                            // values.
                            if (form.msgInputList != null) {
                                for (NotifySettingSaveParam.NoticeSettingDetailInputVo vo : form.msgInputList) {
                                    setDetailNotifyNotice(vo.key, vo.setting != 0);
                                }
                            }
                            // PushUtils gets the same flag and form after the local entries have
                            // been written.
                            PushUtils.updatePushSettingsOnSave(msgOn, form);

                            // The SettingModel may be absent from the Store. When it is present,
                            // its note status follows the saved message flag.
                            SettingModel model = Store.get().get(SettingModel.class);
                            if (model != null){
                                model.getActions().setNoteStatus(msgOn);
                            }
                            // HomeMessagePushEvent follows every successful save, and
                            // HomeRecommendOpenEvent only saves made with needRefreshHomePage
                            // true.
                            EventBus.getDefault().post(new HomeMessagePushEvent());
                            if (needRefreshHomePage) {
                                EventBus.getDefault().post(new HomeRecommendOpenEvent());
                            }
                        }
                    });
        }
    }

    /**
     * Passes result.data straight to the view and does not itself change the local entries; they
     * change when that Data is later sent through save. The activity goes to locker.
     */
    public void getPushSetting (Activity activity, final INotifySettingView notifySettingView) {
        new ENet<PushSettingResult>(RecruitApplication.getContext())
                .locker(activity)
                .url("/api/com.calrero.userr.crecruit.app.get-notice-setting-v2")
                .doRequest(new INet.RequestCallBack<PushSettingResult>() {
                    @Override
                    public void onSuccess(PushSettingResult result) {
                        notifySettingView.onSetNotifySetting(result.data);
                    }
                });
    }
}
