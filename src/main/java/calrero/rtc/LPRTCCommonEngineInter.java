/*
 * Lists the operations each RTC engine backend offers; LPRTCCommonManager implements them and
 * forwards them to a backend. On a new backend the manager calls registerConfig, registerCallback,
 * create and setLogDirPath in that order. It calls stopLocalAudio and stopLocalPreview before
 * destroy.
 */
package calrero.rtc;

import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;

interface LPRTCCommonEngineInter {
    /***设置日志保存路径****/
    void setLogDirPath(String logDirPath);

    void registerConfig(LPRTCCommonConfig config);

    void registerCallback(LPRTCCommonListener commonListener);

    /**
     * Takes the join-room info, the same type that the manager's permission request returns.
     */
    void create(LPRTCCommonJoinRoomInfo roomInfo);

    void destroy();

    /****主动调用退房***/
    void exitRoom();

    /****主动调用进房***/
    void enterRoom();

    /***主动更新音视频信息***/
    void renewToken(String rtcToken);

    /***本地开起预览***/
    void startPreview();

    /*****关掉本地预览视频***/
    void stopLocalPreview();

    /**本地视频是否静默**/
    void muteLocalVideo(boolean mute);

    /*****订阅用户端画面***/
    void setRemoteVideoStreamType(String uid, int streamType);

    /****设置优先订阅的远端视频流类型**/
    void setPriorRemoteVideoStreamType(int streamType);

    /****开启本地收音**/
    void startLocalAudio();

    /***关闭本地收音**/
    void stopLocalAudio();

    /***设置静音**/
    void muteLocalAudio(boolean mute);

    /****设置全部远端用户是否接收***/
    void muteAllRemoteAudio(boolean mute);

    void enableAudioVolumeIndication(int interInval);
}
