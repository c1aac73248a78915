/*
 * Builds one notification helper and wires it with two adapters. The decision adapter asks
 * NoticeManager on every call whether sound, the current time window and IM push are allowed. The
 * info adapter supplies the title, text, icon, tap intent and channel ids. Because both adapters
 * query NoticeManager at call time, a change to the notice settings applies to the next
 * notification without rebuilding anything. afterMsgRevoke is the only public method that feeds a
 * message into the helper, and it does so only for received messages.
 */
package com.calrero.im.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.calrero.base.manager.BaseManager;
import com.calrero.base.manager.NoticeManager;
import com.calrero.im.R;
import com.calrero.im.activity.ChatOverActivity;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.ConversationExt;
import com.calrero.im.utils.IMNotificationUtil;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * im实时通讯消息通知管理类<br>
 */
public class IMNotifyManager extends BaseManager{

    /**
     * Created during class initialization, so the constructor and initNotify have already run once
     * before getInstance can return it, and notificationUtil is set for every caller.
     */
    private static IMNotifyManager instance = new IMNotifyManager();
    private IMNotificationUtil notificationUtil;

    private IMNotifyManager(){
        initNotify();
    }

    public static IMNotifyManager getInstance(){
        return instance;
    }

    private void initNotify(){
        notificationUtil = new IMNotificationUtil();
        notificationUtil.setDecisionProvider(new IMNotificationUtil.DecisionAdapter(){

            /*
            是否播放声音
             */
            @Override
            public boolean isSoundAllowed(EMMessage message) {
                return NoticeManager.getInstance().isSoundOn();
            }

            /*
            是否处于指定时间段
             */
            @Override
            public boolean isTimeValid() {
                return NoticeManager.getInstance().isTimeValid();
            }

            @Override
            public boolean isPushOpen() {
                return NoticeManager.getInstance().canIMPush();
            }

        });

        notificationUtil.setInfoProvider(new IMNotificationUtil.InfoAdapter(){
            @Override
            public String getContent(EMMessage message,ConversationExt conversation) {
                // The peer name is computed even when details are hidden, but only the detailed
                // branch uses it.
                String displayName =  IMUtils.getOppositeName(conversation);
                // With details shown, a received revoked message gets a revoke hint built from the
                // peer name instead of a digest, while a revoked message that was sent falls
                // through to the normal digest. With details hidden, every message gets the same
                // fixed tap prompt, so the text carries nothing from the message.
                if(NoticeManager.getInstance().isShowPushDetail()){
                    if (message.isRevoke() && message.getDirection() == EMMessage.Direct.RECEIVE) {
                        return IMUtils.getRevokeHintMsg(displayName);
                    }
                    return IMUtils.getMessageDigest(message,displayName);
                }
                else {
                    return "点击查看";
                }

            }

            /*
            获取通知标题
             */
            @Override
            public String getTitle(EMMessage message, ConversationExt conversation) {
                if(NoticeManager.getInstance().isShowPushDetail()){
                    final String displayName =  IMUtils.getOppositeName(conversation);
                    // An empty peer name falls back to the adapter's default title instead of
                    // showing a blank one.
                    return TextUtils.isEmpty(displayName) ? super.getTitle(message, conversation) : displayName;
                }
                else {
                    // Hidden-detail mode also hides the sender and uses a generic new-message
                    // title instead.
                    return "你收到了新的消息";
                }
            }

            //手机通知栏icon
            @Override
            public int getSmallIcon(EMMessage message) {
                return R.mipmap.ic_launcher;
            }

            /**获取通知内容点击后的跳转*/
            @Override
            public Intent getLaunchIntent(EMMessage message) {
                Intent intent = new Intent();
                // The intent targets ChatOverActivity through the application context. The extra
                // carries the message's to-IM id under the key TO_IMID, so the activity must read
                // it with that same key.
                intent.setClass(IMApplication.getInstance().getApplication(),ChatOverActivity.class);
                intent.putExtra("TO_IMID",message.getToImId());
                return intent;
            }

            @Override
            public String getNotificationChannel() {
                // There are separate ids for sounding and silent channels because on Android 8 and
                // later a channel's sound setting is fixed once the channel exists. Changing these
                // strings creates new channels on devices rather than updating the old ones.
                return "NOTIFICATION_CHANNEL";
            }

            @Override
            public String getNotificationChannelNoSound() {
                return "NOTIFICATION_CHANNEL_NO_SOUND";
            }

            @Override
            public String getNotificationName() {
                return "猎聘通知";
            }

        });
    }
    public void afterMsgRevoke(EMMessage message) {
        // Null and sent messages are ignored, so only a revoke of a message received from the peer
        // updates the notification; with details shown, the info adapter renders it as a revoke
        // hint.
        if(message == null) return;
        if(message.getDirection() != EMMessage.Direct.RECEIVE) return;
        notificationUtil.onNewMsg(message);
    }
}
