/*
 * Plays the local audio file of one voice chat message, downloading the file first when it is
 * missing, and tracks which message is playing. Each instance wraps one message. The static
 * isPlaying flag and currentPlayListener point at the instance that last started playback, so the
 * static setCallback can attach a UI callback to it and unsignCallback can detach one. playVoice()
 * picks the path, playVoice(String) builds a MediaPlayer, requests audio focus and starts it, and
 * stopPlayVoice tears playback down and resets the shared play message id in IMViewConfig. Focus
 * changes reach the player through afChangeListener.
 */
package com.calrero.emchat.wrapper.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.calrero.commtool.ToastUtils;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.util.LogUtils;

import java.io.File;

public class LPIMUIVoicePlayCenter {
    VoiceMsgBody voiceBody;
    Context appContext;
    MediaPlayer mediaPlayer = null;
    public EMMessage message;
    private Callback mCallback;
    private ChatType chatType;
    private AudioManager mAudioManager;
    /**
     * Shared by all instances: set true only when focus is granted in playVoice(String), and
     * cleared by stopPlayVoice.
     */
    public static boolean isPlaying = false;
    /**
     * Holds the instance that last started playback; stopPlayVoice does not clear it, so it is
     * read together with isPlaying.
     */
    public static LPIMUIVoicePlayCenter currentPlayListener;

    /**
     * Stores the callback only when the given message equals the playing one, and then calls
     * onPlay at once so the caller sees the running state; otherwise the callback is neither
     * stored nor called.
     */
    public static void setCallback(EMMessage emMessage, Callback callback) {

        if (currentPlayListener != null && isPlaying && currentPlayListener.message != null && currentPlayListener.message.equals(emMessage)) {

            currentPlayListener.setCallback(callback);
            callback.onPlay();
        }
    }

    /**
     * Detaches by identity (==), so a callback that has since been replaced by another instance is
     * left in place.
     */
    public static void unsignCallback(Callback callback) {

        if (null != currentPlayListener && null != currentPlayListener.mCallback) {

            if (currentPlayListener.mCallback == callback) {

                currentPlayListener.mCallback = null;
            }
        }
    }
    /**
     * The message body must be a VoiceMsgBody or the cast throws ClassCastException; only the
     * application context is kept, not the context passed in.
     */
    public LPIMUIVoicePlayCenter(EMMessage message, Context context) {
        this.message = message;
        voiceBody = (VoiceMsgBody) message.getMsgBody();
        appContext = context.getApplicationContext();
        chatType = message.getChatType();

    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public static class Callback {
        public void onPlay() {

        }

        public void onStop() {

        }
    }

    /**
     * Order: the callback hears onStop first, then any player is stopped and released, the flag
     * and play id are cleared and focus is abandoned; the mediaPlayer field itself is not nulled
     * here.
     */
    public void stopPlayVoice() {

        if (null != mCallback) {

            mCallback.onStop();
        }

        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.release();
        }

        isPlaying = false;
        IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(0);

        mAudioManager.abandonAudioFocus(afChangeListener);
    }

    /**
     * An empty path or a missing file returns silently, with no callback and no change to the play
     * id.
     */
    private void playVoice(String filePath) {

        if (TextUtils.isEmpty(filePath)) {

            return;
        }

        if (!(new File(filePath).exists())) {

            return;
        }

        // The playing id is set before the player is prepared, and is cleared again if preparation
        // throws.
        IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(message.getMsgId());

        // The audio manager is fetched once and reused by later calls on this instance.
        if (mAudioManager == null) {

            mAudioManager = (AudioManager) appContext.getSystemService(appContext.AUDIO_SERVICE);
        }
        mediaPlayer = new MediaPlayer();
        int audioType = IMViewConfig.getInstance().getVoiceMessageConfig().getMediaType();

        // Only the ring or voice-call stream types from the config are applied; any other value
        // leaves the player on its default stream.
        if(audioType == AudioManager.STREAM_RING || audioType == AudioManager.STREAM_VOICE_CALL) {


            mediaPlayer.setAudioStreamType(audioType);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();

            // On natural completion the player is released and nulled before stopPlayVoice runs,
            // so stopPlayVoice skips stop/release and only fires onStop, clears the flag and id,
            // and abandons focus.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice();

                    mAudioManager.abandonAudioFocus(afChangeListener);
                }

            });

            // Focus is requested only after a successful prepare, for the ring stream with full
            // gain.
            int focusRet = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);

            if (focusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                // Playback starts, and onPlay fires, only when focus is granted. A refused request
                // releases the player.
                isPlaying = true;
                currentPlayListener = this;
                mediaPlayer.start();

                if (mCallback != null) {

                    mCallback.onPlay();
                }
            } else {

                // A refused request fires neither onPlay nor onStop; only the player and play id
                // are reset.
                mediaPlayer.release();
                mediaPlayer = null;
                IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(0);
            }
        } catch (Exception e) {

            // Any failure in setDataSource, prepare or the focus request lands here: it is logged,
            // the player is released, the id is cleared and the callback gets onStop.
            LogUtils.e(e.toString());

            if (mediaPlayer != null) {

                mediaPlayer.release();
                mediaPlayer = null;
            }
            IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(0);

            if (mCallback != null) {

                mCallback.onStop();
            }
        }
    }

    /**
     * Sent messages play the local file or download it; received messages are acted on only when
     * their status is SUCCESS, so a received message in any other status does nothing.
     */
    public void playVoice() {
        // 开始播放本地音频文件
        if (voiceBody == null) {
            return;
        }

        if (message.getDirection() == EMMessage.Direct.SEND) {
            if(Utils.isFileExist(voiceBody.getLocpath())){
                playVoice(voiceBody.getLocpath());
            }else{
                downloadVoice();
            }
        } else {

            if (message.getMsgStatus() == EMMessage.Status.SUCCESS) {


                if (Utils.isFileExist(voiceBody.getLocpath())) {
                    playVoice(voiceBody.getLocpath());
                } else {
                    downloadVoice();
                }
            }
        }
    }

    /**
     * On success the body is re-read from the message handed to onSuccess and played only if its
     * local path now exists; on error a short toast is shown and no callback fires.
     */
    private void downloadVoice() {
        if (message != null && voiceBody != null) {
            LPChat.getInstance().downloadMessageFile(message, new LPEMMessageListener() {
                @Override
                public void onSuccess(EMMessage message) {
                    voiceBody = (VoiceMsgBody) message.getMsgBody();

                    if (Utils.isFileExist(voiceBody.getLocpath())) {

                        playVoice(voiceBody.getLocpath());
                    }
                }

                @Override
                public void onError(EMMessage message, LPEMException error) {
                    ToastUtils.showShortToast("此消息下载失败请稍后再试");

                }

                @Override
                public void onProgress(EMMessage message, int loadingProgress) {

                }
            });
        }
    }

    /**
     * Transient loss pauses a playing player, gain restarts a paused one, permanent loss goes
     * through stopPlayVoice, and a change value of 0 stops a playing player.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }

            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopPlayVoice();
                // stopPlayVoice releases the player without nulling the field; nulling it here
                // makes a later gain event skip it.
                mediaPlayer = null;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            } else if (focusChange == 0) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            }
        }
    };
}
