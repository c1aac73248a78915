/*
 * Keeps the state of one audio or video call in a single process-wide instance: the other side's
 * IM id, the channel, the remote uid and a quit flag. Invites go out through LPVideoChatManager
 * and in-call commands go out through ENet, and both read the IM id and channel, so
 * setOppositeImId and setChannel must run first. The constructor registers an inner callback, and
 * a remote leave or a direct call runs quit, which tears the session down and drops the instance.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.InviteJoinAudioChatParam;
import com.calrero.recruit.net.param.InviteJoinVideoChatParam;
import com.calrero.recruit.net.param.VideoChatOperaParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

import calrero.videochat.LPVideoChatManager;
import calrero.videochat.VideoChatConfig;
import calrero.videochat.bean.InviteJoinChatModel;
import calrero.videochat.inter.VideoChatCallback;

public class ChatVideoManager {
    // 视频聊天服务的APP ID
    private String APP_ID = "YOUR_APP_ID";
    private static ChatVideoManager mInstance;
    public interface onFinishListener{
        void onFinish();
    }
    private List<onFinishListener> mListeners = new ArrayList<>();
    private Context mContext = RecruitApplication.getContext();
    private MyVideoChatCallback mCallback;

    /**
     * Set when the remote side joins; network quality reports about this uid are not toasted.
     */
    private int mOppositeUid;
    private String mOppositeImId;
    private String mChannel;
    /**
     * Set once by quit and never cleared on this instance; after reset a new instance starts with
     * false.
     */
    private boolean isQuit;
    private ChatVideoManager() {
        mCallback = new MyVideoChatCallback();
        ChatVideoCallBackManager.getManager().addVideoChatCallback(mCallback);
    }

    public void reset(){
        // Besides dropping the singleton, this calls clear on the callback manager and nulls the
        // floating window singleton, so the next getInstance of either class builds a new object.
        mInstance = null;
        ChatVideoCallBackManager.getManager().clear();
        ChatVideoWindowManager.getInstance().reset();
    }

    public void init(Context context){
        VideoChatConfig config = new VideoChatConfig();
        config.setContext(context);
        config.setAppId(APP_ID);
        config.setDebug(false);
        // The config carries whatever APP_ID holds at this moment and is registered before the
        // engine is initialised.
        LPVideoChatManager.getInstance().registerConfig(config);
        LPVideoChatManager.getInstance().initEngine();

    }

    public boolean isQuit() {
        return isQuit;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public static ChatVideoManager getInstance() {
        // Created lazily under a class lock; after reset nulls mInstance, the next call constructs
        // a new instance that registers its own callback.
        if (null == mInstance){
            synchronized (ChatVideoManager.class){
                if (null == mInstance){
                    mInstance = new ChatVideoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 邀请语音
     */
    public void inviteJoinAudio(){
        InviteJoinChatModel model = new InviteJoinChatModel();
        model.sendInviteUrl = LPHttpApi.API_GATEWAY+ "/api/com.calrero.im.crecruit.video.create-v1";
        InviteJoinAudioChatParam param = new InviteJoinAudioChatParam();
        // Sends this user's IM id, mOppositeImId and mChannel; if the setters were not called
        // first, those fields go out as null.
        param.imId = IMInfoManager.getInstance().getImId();
        param.oppositeImId = mOppositeImId;
        param.channel =  mChannel;
        model.param = param;
        LPVideoChatManager.getInstance().inviteJoinChat(model);
    }

    /**
     * 邀请视频
     */
    public void inviteJoinVideo(){
        InviteJoinChatModel model = new InviteJoinChatModel();
        model.sendInviteUrl = LPHttpApi.API_GATEWAY+ "/api/com.calrero.im.video.room.call-opposite";
        InviteJoinVideoChatParam param = new InviteJoinVideoChatParam();
        param.channel =  mChannel;
        model.param = param;
        LPVideoChatManager.getInstance().inviteJoinChat(model);
    }

    public void setOppositeImId(String oppositeImId) {
        mOppositeImId = oppositeImId;
    }

    private class MyVideoChatCallback extends VideoChatCallback {
        @Override
        public void onRemoteJoinChat(int uid) {
            super.onRemoteJoinChat(uid);
            mOppositeUid = uid;
        }

        @Override
        public void onLeaveChat() {
            // A leave from the chat ends the whole session through quit.
            quit();
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality) {
            super.onNetworkQuality(uid, txQuality);
            // Only reports about a uid other than the remote one are checked, and only a quality
            // value of exactly 1 shows the toast.
            if (mOppositeUid != uid){
                if (txQuality == 1){
                    LPToast.normal("当前网络状况较差");
                }
            }
        }
    }

    /**
     * 发送指令
     */
    public void sendOpera(String opera){
        // Passes a null callback, so the result of the request is not observed here.
        new ENet<>(mContext).url("/api/com.calrero.im.crecruit.video.operate").param(new VideoChatOperaParam(mOppositeImId,mChannel,opera)).doRequest(null);
    }

    public void quit(){
        // Makes quit run its teardown once: a manual quit followed by onLeaveChat returns here.
        if (isQuit) return;
        isQuit = true;
        ChatVideoCallBackManager.getManager().removeVideoChatCallback(mCallback);
        // reset runs last, so a listener calling getInstance here still gets this quitting
        // instance; listeners must not call removeListener from onFinish, since the list is being
        // iterated.
        for (onFinishListener listener : mListeners) {
            listener.onFinish();
        }
        LPVideoChatManager.getInstance().stopRing();
        reset();
    }

    public void addListener(onFinishListener onFinishListener) {
        mListeners.add(onFinishListener);
    }

    public void removeListener(onFinishListener onFinishListener) {
        mListeners.remove(onFinishListener);
    }

    public ChatVideoManager setAPP_ID(String app_ID) {
        // A null id keeps the current value; returns this so it can be chained before init.
        if (app_ID == null) {
            return this;
        }
        APP_ID = app_ID;
        return this;
    }
}
