package calrero.live.player.vod;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;

/**
 * Adapts the SDK listener into one no-op hook per event, so subclasses override only what they
 * need. The network and phone hooks further down are never called by the SDK;
 * LPTXVodPlayerManagerImp calls them.
 */
public abstract class LPTXVodPlayerCallback implements ITXVodPlayListener, TXLivePlayer.ITXSnapshotListener {

//    ~~~~~~~~~~~~~~~~~~~~ player event callback ~~~~~~~~~~~~~~~~~~~~~~~~

    @Override
    public final void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Zero and positive codes are events and go through the chain below. Negative codes are
        // errors and go only to onError.
        if (event >= 0) {
            if (isMsgEvent(event)) {
                // The message arrives as raw bytes under this key, not as a string.
                byte[] str = param.getByteArray("EVT_GET_MSG");
                // A missing or empty payload produces no onPlayMsg call at all.
                if (str != null && str.length > 0) {
                    try {
                        // If decoding throws, the message is dropped silently and onPlayMsg is not
                        // called.
                        onPlayMsg(new String(str, "UTF-8"));
                    } catch (Exception e) {
                        //ignore encoding error
                    }
                }
            } else if (isPrepare(event)) {
                onPrepare();
            } else if (isFirstVideoFrameRender(event)) {
                // The same Bundle the SDK passed is forwarded unchanged to the loading, progress
                // and first-frame hooks.
                onFirstVideoFrameRender(param);
            } else if (isLoadingEvent(event)) {
                onLoading(param);
            } else if (isLoadingEndEvent(event)) {
                onLoadingEnd(param);
            } else if (isBeginEvent(event)) {
                onBegin();
            } else if (isProgress(event)) {
                onProgress(param);
            } else if (isEndEvent(event)) {
                onEnd();
            } else if (isWaringEvent(event)) {
                onWaring(event);
            } else {
                // Any non-negative code not matched above ends up here.
                onEvent(event, param);
            }
        } else if (event < 0) {
            onError(event, param);
        }
    }

    @Override
    public final void onNetStatus(TXVodPlayer player, Bundle param) {
        // Forwards the SDK status Bundle without the player instance.
        onNetStatus(param);
    }

    /**
     * Receives only the code; the event Bundle is not passed on.
     */
    public void onWaring(int event) {
    }

    public void onError(int event, Bundle param) {

    }

    public void onPlayMsg(String msg) {
    }

    public void onEvent(int event, Bundle param) {

    }

    public void onNetStatus(Bundle param) {

    }

//    ~~~~~~~~~~~~~~~~~ internal ~~~~~~~~~~~~~~~~~~

    private boolean isBeginEvent(int event) {
        return event == 2004;
    }

    private boolean isEndEvent(int event) {
        return event == 2006;
    }

    private boolean isFirstVideoFrameRender(int event) {
        return event == 2003;
    }

    private boolean isLoadingEndEvent(int event) {
        return event == 2014;
    }

    private boolean isLoadingEvent(int event) {
        return event == 2007;
    }

    private boolean isMsgEvent(int event) {
        return event == 2012;
    }

    private boolean isPrepare(int event) {
        return event == 2013;
    }

    private boolean isProgress(int event) {
        return event == 2005;
    }

    private boolean isWaringEvent(int event) {
        // Both bounds are inclusive, so 2101 and 3005 each count as a warning.
        return event >= 2101 && event <= 3005;
    }

//    ~~~~~~~~~~~~~~~~~~~~ player event callback ~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * snapshot callback
     *
     * @param bitmap
     */
    @Override
    public void onSnapshot(Bitmap bitmap) {
        // ignore
    }

    /**
     * public event, first video frame rendered
     *
     * @param param log to describe event
     */
    public void onFirstVideoFrameRender(Bundle param) {

    }

    /**
     * public event, prepare for playback
     */
    public void onPrepare() {

    }

    /**
     * public event, playback start
     */
    public void onBegin() {
    }

    /**
     * public event, playback progress
     *
     * @param param progress info
     */
    public void onProgress(Bundle param) {
    }

    /**
     * public event, playing loaded video to the end
     */
    public void onEnd() {
    }

    /**
     * public event, loading starts
     *
     * @param param log to describe events
     */
    public void onLoading(Bundle param) {
    }

    /**
     * public event, loading end, playback is continuing
     *
     * @param param log to describe events
     */
    public void onLoadingEnd(Bundle param) {
    }

    /**
     * network type has changed
     *
     * @param type
     */
    public void onNetWorkTypeChange(int type) {

    }

    /**
     * available network has changed
     *
     * @param isAvailable
     */
    public void onNetWorkAvailableChange(boolean isAvailable) {

    }

    /**
     * phone's call state has changed
     *
     * @param state
     */
    public void onPhoneStateChange(int state) {

    }
}
