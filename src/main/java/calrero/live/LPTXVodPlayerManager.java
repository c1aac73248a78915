/*
 * Abstract face of an on-demand video player, created through init from an LPTXVodPlayerConfig and
 * an LPTXVodPlayerCallback. Callers attach its view to a container, give it a URL through
 * setDataSource, then control playback with pause, resume, seek, rate, mute and render mode, and
 * call destroyManager when done.
 */
package calrero.live;

import android.view.ViewGroup;

import calrero.live.player.vod.LPTXVodPlayerCallback;
import calrero.live.player.vod.LPTXVodPlayerConfig;
import calrero.live.player.vod.LPTXVodPlayerManagerImp;

public abstract class LPTXVodPlayerManager {

    /**
     * Each call constructs a fresh LPTXVodPlayerManagerImp, so callers must keep the returned
     * object and destroy it themselves.
     */
    public static LPTXVodPlayerManager init(LPTXVodPlayerConfig config, LPTXVodPlayerCallback callback){
        return new LPTXVodPlayerManagerImp(config,callback);
    }

    /**
     * 将播放器视图添加到指定容器上
     */
    public abstract boolean setupContainView(ViewGroup group);

    /**
     * 设置播放地址
     */
    public abstract int setDataSource(String url);

    /**
     * 暂停
     */
    public abstract void pause();

    /**
     * 恢复
     */
    public abstract void resume();

    /**
     * 停止播放器
     */
    public abstract int stop(boolean isNeedClearLastImg);

    /**
     * 设置图像填充模式
     */
    public abstract void setRenderMode(int mode);

    /**
     * 设置播放速率
     */
    public abstract void setRate(float rate);

    /**
     * 设置静音
     */
    public abstract void setMute(boolean mute);

    /**
     * 跳转播放位置
     */
    public abstract void seek(float time);

    /**
     * 销毁Manager
     */
    public abstract void destroyManager();


}
