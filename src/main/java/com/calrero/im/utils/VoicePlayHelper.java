/*
 * Plays the audio of a voice message and drives its view: the animated play icon, and for received
 * messages the unread marker and listened state. playVoice makes sure the file is local,
 * downloading it when missing. startPlay reuses or creates a MediaPlayer and starts it only once
 * audio focus is granted. Completion, stopPlayVoice and permanent focus loss all release the
 * player and set it to null, which isPlaying and the next startPlay rely on.
 */
package com.calrero.im.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.calrero.im.widget.message.IVoiceView;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;

import java.io.File;
import java.io.IOException;

public class VoicePlayHelper implements AudioManager.OnAudioFocusChangeListener {


    private AudioManager mAudioManager;
    private MediaPlayer mPlayer;

    private IVoiceView mView;
    private EMMessage mMessage;


    public VoicePlayHelper(Context context, IVoiceView view) {
        this.mView = view;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    public void playVoice(EMMessage message) {
        // Stored before the type check, so updateMessageStatus refers to the latest message passed
        // in.
        this.mMessage = message;
        if (message.getMsgType() != EMMessage.Type.VOICE) {
            return;
        }
        VoiceMsgBody body = (VoiceMsgBody) message.getMsgBody();
        String filePath = body.getLocpath();
        if (new File(filePath).exists()) {
            startPlay(filePath);
        } else {
            // When the file is missing, playback starts from the downloaded path on success.
            // Progress and errors are ignored, so a failed download plays nothing.
            IM.getClient().downloadMessageFile(message, new LPEMMessageListener() {
                @Override
                public void onProgress(EMMessage message, int progress) {
                }

                @Override
                public void onSuccess(EMMessage message) {
                    VoiceMsgBody body = (VoiceMsgBody) message.getMsgBody();
                    startPlay(body.getLocpath());
                }

                @Override
                public void onError(EMMessage message, LPEMException error) {
                }
            });
        }
    }


    private void startPlay(String filePath) {
        try {
            // A missing player is built new, and an existing one is reset so it can take a new
            // data source.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            } else {
                mPlayer.reset();
            }
            mPlayer.setDataSource(filePath);
            // prepare runs synchronously. The completion listener then releases the player through
            // stopPlayVoice when playback ends.
            mPlayer.prepare();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopPlayVoice();
                }
            });
            // Playback, the animation and the listened mark happen only when focus is granted;
            // otherwise the prepared player stays silent.
            int focus = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
            if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mPlayer.start();
                startAnimation();
                updateMessageStatus();
            }
        } catch (IOException e) {
            // Only IOException is caught here; other errors from the player reach the caller.
            e.printStackTrace();
        }
    }


    private void updateMessageStatus() {
        // Only received messages are marked as listened and have their unread view hidden; sent
        // ones are left alone.
        if (mMessage.getDirection() == EMMessage.Direct.RECEIVE) {
            IM.getClient().markListened(mMessage.getToImId(), mMessage.getMsgId());
            if (mView.getUnReadView() != null) {
                mView.getUnReadView().setVisibility(View.GONE);
            }
        }
    }

    private void startAnimation() {
        // The player view's drawable must be an AnimationDrawable or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) mView.getPlayerView().getDrawable();
        drawable.start();
    }

    private void stopAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) mView.getPlayerView().getDrawable();
        drawable.stop();
        // Going back to the first frame makes a stopped icon show its idle state.
        drawable.selectDrawable(0);
    }


    public void stopPlayVoice() {
        stopAnimation();
        // Releasing and nulling the player makes isPlaying false and makes startPlay create a new
        // one.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        mAudioManager.abandonAudioFocus(this);
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A transient loss pauses playback and a regained focus resumes it, keeping the animation
        // in step. A permanent loss releases the player, and AUDIOFOCUS_NONE stops playback only
        // if it is still playing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            //暂时失去AudioFocus，但是很快就会重新回来
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                stopAnimation();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            //重新获得焦点
            if (!mPlayer.isPlaying()) {
                mPlayer.start();
                startAnimation();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            //永久丢失焦点，如被其他播放器抢占
            if (mPlayer != null) {
                stopPlayVoice();
            }
            //清理操作
            mAudioManager.abandonAudioFocus(this);
        } else if (focusChange == AudioManager.AUDIOFOCUS_NONE) {
            //没有焦点时停止播放
            if (mPlayer.isPlaying()) stopPlayVoice();
        }
    }

}
