/*
 * Abstract face of a CDN live-stream player: init builds LPTXCDNPlayerManagerImp from a context
 * and event callback, after which callers attach its view to a container, start and stop a URL,
 * pause or resume audio and video separately, and end with destroyManager. The int results are
 * return codes passed back from the underlying player.
 */
package calrero.live;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.live2.V2TXLiveDef;

import calrero.live.player.cdn.LPTXCDNPlayerCallback;
import calrero.live.player.cdn.LPTXCDNPlayerManagerImp;

public abstract class LPTXCDNPlayerManager {

    /**
     * Returns a new implementation on every call; nothing is cached.
     */
    public static LPTXCDNPlayerManager init(Context context,LPTXCDNPlayerCallback callback){
     return new LPTXCDNPlayerManagerImp(context,callback);
    }

    /**
     * 将播放器视图添加到指定容器上
     */
    public abstract boolean setupContainView(ViewGroup group);

    /**
     * 开始播放
     */
    public abstract int startPlay(String playUrl);

    /**
     * 停止播放
     */
    public abstract int stopPlay();

    /**
     * 继续视频：仅播放视频
     */
    public abstract int resumeVideo();

    /**
     * 暂停视频：仅暂停视频
     */
    public abstract int pauseVideo();

    /**
     * 继续音频：仅播放音频
     */
    public abstract int resumeAudio();

    /**
     * 暂停音频：仅暂停音频
     */
    public abstract int pauseAudio();

    /**
     * 设置视频显示模式
     */
    public abstract int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    /**
     * 销毁Manager
     */
    public abstract void destroyManager();


}
