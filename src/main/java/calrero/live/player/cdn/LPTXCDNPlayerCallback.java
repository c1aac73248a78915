/*
 * Listener contract through which LPTXCDNPlayerManagerImp reports player, network and phone-state
 * events to the app. Player events carry the manager so one listener can serve several players;
 * device events carry only the new state.
 */
package calrero.live.player.cdn;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;

import calrero.live.LPTXCDNPlayerManager;

/**
 * isVideo separates video events from audio ones; the first frame of each kind arrives through
 * onBeginPlayAfterLoadURL and later ones through onPlaying. The state in onStartConnectServer is
 * the raw return code of the player's startPlay call.
 */
public interface LPTXCDNPlayerCallback {

    /**
     * 网络变化
     */
    void onNetWorkAvailableChange(boolean available);

    /**
     * 网络类型变化
     */
    void onNetWorkTypeChange(int network);

    /**
     * 电话状态变化
     */
    void onPhoneStateChange(int phoneType);

    /**
     * 开始连接服务器
     */
    void onStartConnectServer(LPTXCDNPlayerManager manager, String playUrl, int state);

    /**
     * 已连接服务器
     */
    void onConnectedServer(LPTXCDNPlayerManager manager, Bundle event);

    /**
     * 加载中
     */
    void onLoading(LPTXCDNPlayerManager manager, boolean isVideo, Bundle event);

    /**
     * 播放中
     */
    void onPlaying(LPTXCDNPlayerManager manager, boolean isVideo, Bundle event);

    /**
     * 开始播放
     */
    void onBeginPlayAfterLoadURL(LPTXCDNPlayerManager manager, boolean isVideo, Bundle event);

    /**
     * 错误
     */
    void onError(LPTXCDNPlayerManager manager, int code, String msg, Bundle event);

    /**
     * 警告
     */
    void onWarning(LPTXCDNPlayerManager manager, int code, String msg, Bundle event);

    /**
     * 视频分辨率变化
     */
    void onVideoResolutionChanged(LPTXCDNPlayerManager manager, int width, int height);

    /**
     * 音量回调
     */
    void onAudioVolumeEvaluationNotifyTXCDN(LPTXCDNPlayerManager manager, int volume);

    /**
     * 统计信息回调
     */
    void onStatisticsUpdateTXCDN(LPTXCDNPlayerManager manager, V2TXLiveDef.V2TXLivePlayerStatistics statistics);

    /**
     * 快照回调
     */
    void onSnapshotTXCDN(LPTXCDNPlayerManager manager, Bitmap bitmap);

}
