/*
 * Wraps one TXVodPlayer and its TXCloudVideoView behind the LPTXVodPlayerManager API, and forwards
 * playback, network and phone-call events to one LPTXVodPlayerCallback. The constructor builds
 * player and view from the config's application context, applies the config, sets the listener,
 * attaches the view to the player, and registers network and phone-state listeners. Playback calls
 * delegate straight to the player. The view is put on screen with setupContainView, and
 * destroyManager stops playback, detaches and destroys the view and unregisters both listeners.
 */
package calrero.live.player.vod;

import android.view.ViewGroup;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import calrero.extralib.NetWork;
import calrero.extralib.PhoneState;
import calrero.live.LPTXVodPlayerManager;

public class LPTXVodPlayerManagerImp extends LPTXVodPlayerManager {

    private TXVodPlayer player;
    private TXCloudVideoView videoView;

    /**
     * Kept apart from the player listener so network and phone events can reach the same object;
     * each forwarder below checks it for null.
     */
    private LPTXVodPlayerCallback callback;

    public LPTXVodPlayerManagerImp(LPTXVodPlayerConfig config, LPTXVodPlayerCallback playListener) {
        this.callback = playListener;
        // Player and view are both built from the application context held by the config.
        player = new TXVodPlayer(config.getContext());
        videoView = new TXCloudVideoView(config.getContext());

        applyConfig(config);
        setPlayerCallback(playListener);

        player.setPlayerView(videoView);

        // netWorkCallback and phoneStateCallback are field initializers, which Java runs before
        // this constructor body, so they are already non-null when registered here.
        netWork = NetWork.getNetWork(config.getContext());
        netWork.addNetCallback(netWorkCallback);
        phoneState = PhoneState.getPhoneState(config.getContext());
        phoneState.listenPhoneState(phoneStateCallback);
    }

    private void applyConfig(LPTXVodPlayerConfig config) {
        // Full-fill portrait rendering is set first; setRenderMode can change the mode later.
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.enableHardwareDecode(config.isEnableHardwareDecode());
        player.setAutoPlay(config.isAutoPlay());
        player.setLoop(config.isLoopPlay());
        player.setConfig(config);
    }

    /**
     * Replaces only the player's event listener; network and phone events keep going to the
     * callback given to the constructor.
     */
    public void setPlayerCallback(LPTXVodPlayerCallback playerCallback) {
        player.setVodListener(playerCallback);
    }

    @Override
    public boolean setupContainView(ViewGroup viewGroup) {
        // A view can have only one parent, so a view already attached anywhere is refused with
        // false; call removeFromContainer first to move it elsewhere.
        if (videoView.getParent() != null) {
            return false;
        }
        viewGroup.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return true;
    }

    public void removeFromContainer() {
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    /**
     * @param url play url
     * @return result of starting playback
     */
    @Override
    public int setDataSource(String url) {
        // Returns the player's startPlay result unchanged.
        return player.startPlay(url);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public int stop(boolean isNeedClearLastImg) {
        // Passes the flag that decides whether the last frame stays on the view after stopping.
        return player.stopPlay(isNeedClearLastImg);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seek(float progress) {
        player.seek(progress);
    }

    @Override
    public void setRenderMode(int mode) {
        player.setRenderMode(mode);
    }

    @Override
    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    @Override
    public void setRate(float rate) {
        player.setRate(rate);
    }

    private NetWork netWork;

    private NetWork.OnNetWorkCallback netWorkCallback = new NetWork.OnNetWorkCallback() {

        @Override
        public void onAvailableChange(boolean isAvailable) {
            if (callback != null) {
                callback.onNetWorkAvailableChange(isAvailable);
            }
        }

        @Override
        public void onNetWorkTypeChange(int netType) {
            if (callback != null) {
                callback.onNetWorkTypeChange(netType);
            }
        }
    };

    private PhoneState phoneState;

    private final PhoneState.PhoneStateCallback phoneStateCallback = new PhoneState.PhoneStateCallback() {

        @Override
        public void onCallStateChanged(int state) {
            if (callback != null) {
                callback.onPhoneStateChange(state);
            }

        }
    };

    @Override
    public void destroyManager() {
        // Stops only while playing and passes false, so the last frame is kept; the view is then
        // detached and destroyed.
        if (isPlaying()) {
            stop(false);
        }
        removeFromContainer();
        videoView.onDestroy();

        // Removes the two listeners registered in the constructor so NetWork and PhoneState stop
        // calling into this manager.
        netWork.removeNetCallback(netWorkCallback);
        phoneState.stopListenPhoneState(phoneStateCallback);
    }
}
