/*
 * Plays the audio of one voice message, downloading the file first when no local copy exists.
 * playVoice picks a local file or starts a download, and the private playVoice builds a
 * MediaPlayer, records the message id in IMViewConfig, requests audio focus and then starts.
 * Static fields hold the player that last started and a shared playing flag, so list rows can
 * attach their UI Callback to the live instance. stopPlayVoice, the completion listener and the
 * focus listener undo that setup.
 */
package com.calrero.recruit.util.imwapper.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.calrero.commtool.ToastUtils;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.util.LogUtils;

import java.io.File;

/**
 * 语音播放者
 ***/
public class LPIMUIVoicePlayCenter {

    /**
     * Assigned only when focus is granted and playback starts, so rows can find the active player.
     */
    public  static  LPIMUIVoicePlayCenter currentPlayListener = null;

    /**
     * 正在播放 ui状态回调 动画实现 暂停，停止滑置零
     * */
    public static class Callback{
        public void onStop() {};
        public void onPlay() {};
    }
    

	Context appContext;
	VoiceMsgBody voiceBody;
	public EMMessage message;
	MediaPlayer mediaPlayer = null;
	private AudioManager mAudioManager;
	/**
	 * Shared by all instances. It is set true on a granted start and false in stopPlayVoice.
	 */
	public static boolean isPlaying = false;

    private Callback mCallback ;

    /**
     * Re-attaches a row's callback only when that message is the one playing, and calls onPlay at
     * once so a recycled row shows the playing state.
     */
    public static void setCallback(EMMessage message ,Callback cb) {
        if (currentPlayListener != null
            && isPlaying  
            && (currentPlayListener.message != null && currentPlayListener.message.equals(message)) ) {
                currentPlayListener.setCallback(cb);
                cb.onPlay();
        }
    }
    
    /**
     * Detaches only when the same callback object is registered, so a row dropping a stale
     * callback leaves another row's in place.
     */
    public static void unsignCallback(Callback cb) {
        if (currentPlayListener != null && currentPlayListener.mCallback != null ){
            if  (currentPlayListener.mCallback == cb) {
                currentPlayListener.mCallback = null ;
            }
        }
    }

    public void setCallback(Callback cb) {
        this.mCallback = cb ;
    }

	public LPIMUIVoicePlayCenter(EMMessage message, Context ctx) {
		this.message = message;
		voiceBody = (VoiceMsgBody) message.getMsgBody();
		appContext = ctx.getApplicationContext();
	}

	public void stopPlayVoice() {

        if (mCallback != null) {
            mCallback.onStop();
        }

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		// A play id of 0 marks that no message is playing.
		isPlaying = false;
		IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(0L);
		mAudioManager.abandonAudioFocus(afChangeListener);
	}


	private void playVoice(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}

		File file = new File(filePath);
		if (!file.exists()) { //判断很重要直接调接口没播放 状态也清除了
			return;
		}
		// The id is set before setup, and both failure paths below reset it to 0.
		IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(message.getMsgId());
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		}

		mediaPlayer = new MediaPlayer();
		int messageMediaType = IMViewConfig.getInstance().getVoiceMessageConfig().getMediaType();
		// 播放器
		// 将播放声音流类型设置
		if (messageMediaType == AudioManager.STREAM_RING || messageMediaType == AudioManager.STREAM_VOICE_CALL) {
			// Only the ring and voice-call streams are applied; any other configured value keeps
			// the player's default stream.
			mediaPlayer.setAudioStreamType(messageMediaType);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released and nulled before stopPlayVoice, so that call skips
					// stop and release on the finished player.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice();
					mAudioManager.abandonAudioFocus(afChangeListener);
				}
			});

			// 取得声音焦点
			if (mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_RING,
					AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // The static flag and current instance are set only after focus is granted.
                isPlaying  = true ;
                currentPlayListener = this ;
				mediaPlayer.start();
				if (mCallback != null) {
					mCallback.onPlay();
				}
			} else {
				// A refused focus request releases the player without playing.
				mediaPlayer.release();
				mediaPlayer = null;
				IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(0L);
			}
		} catch (Exception e) {
			// A setup failure is logged, the player released and onStop reported.
			LogUtils.e(e.toString());
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			IMViewConfig.getInstance().getVoiceMessageConfig().setPlayMsgId(0L);
			if (mCallback != null) {
				mCallback.onStop();
			}
		}
	}

	public void playVoice() {
		if (voiceBody == null) {
			return;
		}

		// Sent messages always play or download; received ones do so only once their status is
		// SUCCESS and are otherwise ignored.
		if (message.getDirection() == EMMessage.Direct.SEND) {
			if (Utils.isFileExist(voiceBody.getLocpath())) {
				playVoice(voiceBody.getLocpath());
			} else {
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
	 * 下载语音
	 */
	private void downloadVoice() {
		if (message == null || voiceBody == null) {
			return;
		}
        LPChat.getInstance().downloadMessageFile(message, new LPEMMessageListener() {
            @Override
            public void onSuccess(EMMessage message) {
                // The body is reread from the downloaded message, and playback runs only if the
                // file now exists.
                voiceBody = (VoiceMsgBody) message.getMsgBody();
                if (Utils.isFileExist(voiceBody.getLocpath())) {
                    playVoice(voiceBody.getLocpath());
                }
            }

            @Override
            public void onProgress(EMMessage message, int progress) {
            }

            @Override
            public void onError(EMMessage message, LPEMException e) {
                // A failed download only shows a toast; no callback is told.
                ToastUtils.showShortToast("此消息下载失败请稍后再试");
            }
        });
      
	}


	/**
	 * Focus listener: transient loss pauses, regained focus resumes, full loss stops, and change 0
	 * stops without releasing.
	 */
	private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
				// Pause playback
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}

			} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
				// Resume playback
				if (mediaPlayer != null) {
					if (! mediaPlayer.isPlaying()) {
						mediaPlayer.start();
					}
				}
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				// Stop playback: callback told, player released, playing id cleared, focus given up
				stopPlayVoice();
				// Nulling after release keeps a later focus gain from starting a released player.
				mediaPlayer = null;
			}else if (focusChange == 0) {
			    if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
			    
			}
		}
	};

}
