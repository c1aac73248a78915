/*
 * Gives empty default bodies for chat lifecycle, remote user, timing, video view, network quality
 * and phone state events on top of the Agora engine event handler. A listener extends this class
 * and overrides only the events it cares about, because every method here does nothing. Which of
 * these methods fire, and in what order, is decided by the code that holds the callback, not by
 * this class.
 */
package calrero.videochat.inter;

import android.view.SurfaceView;

import io.agora.rtc.IRtcEngineEventHandler;

import calrero.videochat.LPVideoChatInfo;
import calrero.videochat.bean.ChannelInfo;

public class VideoChatCallback extends IRtcEngineEventHandler {

    /**
     * 邀请加入聊天成功
     */
    public void onInviteJoinChatSuccess() {
    }

    /**
     * 对端用户离开聊天
     *
     * @param uId 用户Id
     */
    public void onRemoteUserQuit(int uId) {
    }

    /**
     * 对端用户离线（意外退出聊天）
     *
     * @param uId 用户Id
     */
    public void onRemoteUserOffline(int uId) {
    }

    /**
     * 初始化频道信息回调
     */
    public void onChannelInfo(ChannelInfo info) {

    }

    /**
     * 错误码
     */
    public void onError(int errorCode, String info) {

    }

    /**
     * 本地用户加入频道
     */
    public void onLocalJoinChat(LPVideoChatInfo rst) {

    }

    /**
     * Rejoin counterpart of onLocalJoinChat; it receives the same chat info type and does nothing
     * unless overridden.
     */
    public void onLocalReJoinChat(LPVideoChatInfo rst) {

    }

    /**
     * Takes no arguments and does nothing unless overridden.
     */
    public void onLocalOffline() {
    }

    /**
     * 远端用户初次加入聊天
     *
     * @param uid uid
     */
    public void onRemoteJoinChat(int uid) {
    }

    /**
     * 远端用户重新加入聊天
     *
     * @param uid uid
     */
    public void onRemoteReJoinChat(int uid) {
    }

    /**
     * 页面的时间计时调用
     */
    public void onChatTime(long time) {

    }

    /**
     * 用户数变化
     */
    public void onUserCountChange(int count) {

    }


    /**
     * 创建本地视频的view
     */
    public void onLocalVideoViewCreate(SurfaceView localView) {

    }

    /**
     * 创建远端视频的view
     */
    public void onRemoteVideoViewCreate(int uid, SurfaceView localView) {

    }

    /**
     * 网络质量回调
     *
     * @param uid
     * @param level 网络质量等级
     */
    public void onNetworkQuality(int uid, int level) {

    }

    /**
     * 手机电话状态改变
     *
     * @param state 电话状态
     */
    public void onPhoneStateChange(int state) {

    }

    /**
     * 结束聊天
     */
    public void onLeaveChat(){

    }

    /**
     * 未邀请加入聊天时的等待时间
     */
    public void onWaitChatTime(long countTime) {

    }
}
