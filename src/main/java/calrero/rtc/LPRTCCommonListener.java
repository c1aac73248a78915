package calrero.rtc;

import android.view.View;

import java.util.List;

import calrero.rtc.param.LPRTCCommonLocalVideoStats;
import calrero.rtc.param.LPRTCCommonSpeedTestResult;
import calrero.rtc.param.LPRTCCommonStats;
import calrero.rtc.param.LPRTCCommonVolumeInfo;

/**
 * Every callback has an empty default body, so a subclass overrides only the events it needs. The
 * manager keeps one instance, hands it to the engine on registerCallback and on create, and drops
 * it in destroy, so it must be registered again after destroy. Phone call state reaches
 * onPhoneState only while a listener is set.
 */
public abstract class LPRTCCommonListener {
    /*** 事件回调 ***/
    /**
     * 进房开始
     */
    public void onEnterRoom() {

    }

    /**
     * 重新进房
     */
    public void onReEnterRoom() {

    }

    /**
     * 退出房间
     */
    public void onExitRoom() {

    }

    /**
     * 自己的角色发生切换
     */
    public void onSwitchRole() {

    }

    /**
     * 远端用户进入
     */
    public void onRemoteUserEnterRoom(String userId) {

    }

    /**
     * 远端用户离开
     *
     * @param userId
     * @param reason 离开原因
     */
    public void onRemoteUserLeaveRoom(String userId, int reason) {

    }

    /***本地视频开始预览****/
    public void onLocalVideoViewStartPreview(View localView) {

    }

    /***远端视频开始预览****/
    public void onRemoteVideoViewStartPreview(String uid, View remoteView) {

    }

    /***远端辅流开始预览****/
    public void onRemoteSubVideoStartPreview(String uid, View remoteView) {

    }

    /**
     * 第一帧视频播放
     *
     * @param width
     * @param height
     */
    public void onFirstLocalVideoFrame(int width, int height) {

    }


    /**
     * 取消共享屏幕
     */
    public void onCancelScreenCapture() {

    }

    /**
     * 客户端实际开始共享屏幕时的提示
     */
    public void onScreenCaptureStarted() {

    }

    /**
     * 客户端实际结束共享屏幕时的提示
     */
    public void onScreenCaptureStopped() {

    }

    /**
     * 本端第一帧音频数据发出的回调
     */
    public void onSendFirstLocalAudioFrame() {

    }

    /**
     * 监听远端是否开麦
     *
     * @param uid
     * @param mute
     */
    public void onUserAudioAvailable(String uid, boolean mute) {

    }

    /***
     * 监听远端是否开启视频
     * @param uid
     * @param mute
     */
    public void onUserVideoAvailable(String uid, boolean mute) {

    }

    /**
     * 远端辅流是否可用
     *
     * @param uid
     * @param open
     */
    public void onUserSubStreamAvailable(String uid, boolean open) {

    }

    /**
     * 首帧渲染回调
     */
    public void onFirstRemoteVideoFrame(String uid, int width, int height) {

    }

    /***
     * 远端画面大小变化
     * @param uid
     * @param width
     * @param height
     * @param rotation
     */
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {

    }

    /**
     * 接收到音频首帧
     *
     * @param uid
     */
    public void onFirstRemoteAudioFrame(String uid) {

    }

    /**
     * 用户中断
     */
    public void onConnectionLost() {

    }

    /***用户连接失败**/
    public void onConnectionFailed() {

    }

    /***连接恢复***/
    public void onConnectionRecovery() {

    }

    /***尝试重新连接**/
    public void onTryToReconnect() {

    }


    /**
     * 当前说话的远端用户
     *
     * @param playerIds
     */
    public void onActiveSpeaker(String playerIds) {

    }

    /*****
     * 更新权限
     */
    public void onTokenPrivilegeWillExpire() {

    }

    /**
     * 网络连接状态回调
     */
    public void onNetworkQuality(String userId, int txQuality) {

    }

    /**
     * warn 回调
     *
     * @param warnCode
     * @param warnMsg
     */
    public void onWarning(int warnCode, String warnMsg) {

    }

    /**
     * 错误回调
     *
     * @param errCode
     * @param errMsg
     */
    public void onError(int errCode, String errMsg) {

    }


    /**
     * 统计数据通知
     */
    public void onLocalVideoStats(List<LPRTCCommonLocalVideoStats> localVideoStats) {

    }

    /**
     * 测网速
     */
    public void onSpeedTest(LPRTCCommonSpeedTestResult speedTestResult) {

    }

    /***来电状态回调**/
    public void onPhoneState(int state) {

    }

    /***用户音量回调
     * @param userVolumInfoList
     * @param num****/
    public void onUserVoiceVolume(List<LPRTCCommonVolumeInfo> userVolumInfoList, int num) {

    }

    /***统计**/
    public void onReportRtcStats(LPRTCCommonStats stats) {

    }

    /**
     * 事件回调end
     **/

}
