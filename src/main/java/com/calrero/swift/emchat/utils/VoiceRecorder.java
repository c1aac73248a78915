package com.calrero.swift.emchat.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records voice (AMR-NB) into the open conversation's voice folder. While recording it sends the
 * handler a message every 100 ms whose what is the volume level 0..13.
 */
public class VoiceRecorder {

    private final Handler handler;
    private volatile MediaRecorder recorder;
    private File file;
    private long startTime;
    private volatile boolean recording;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording into a new file named prefix + time and returns its path; throws if the
     * recorder could not start (callers clean up in their catch).
     */
    public String startRecording(String prefix) {
        discardRecording();
        file = new File(PathUtil.getInstance().getRecordVoicePath(), prefix + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            discardRecording();
            throw new IllegalStateException("voice recorder failed to start", e);
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    try {
                        MediaRecorder r = recorder;
                        if (r != current) {
                            break;
                        }
                        // getMaxAmplitude is 0..32767; 13 levels of 2500 each
                        handler.sendEmptyMessage(Math.min(r.getMaxAmplitude() / 2500, 13));
                        Thread.sleep(100);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    /** Stops and deletes the recording. */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop right after start throws: nothing was written
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Stops recording and returns its length in seconds; 0 if nothing was recorded (the file is
     * then removed).
     */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // too short: no audio data
            recorder.release();
            recorder = null;
            if (file != null) {
                file.delete();
            }
            return 0;
        }
        recorder.release();
        recorder = null;
        // the file now belongs to the caller: a later discard must not delete it
        File done = file;
        file = null;
        if (done == null || !done.isFile() || done.length() == 0) {
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public boolean isRecording() {
        return recording;
    }
}
