/*
 * Switches audio output between speakerphone and earpiece, then restarts any voice clip that is
 * playing so it continues on the new route. Headset plug broadcasts set state and pick the
 * earpiece when a headset is in and the speaker when it is out. Proximity readings pick the route
 * only while no headset is reported. The receiver registers itself for plug broadcasts in the
 * constructor, while the proximity listener runs only between registerSensor and unregisterSensor.
 */
package com.calrero.emchat.wrapper.util.chatkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.calrero.emchat.wrapper.ui.LPIMUIVoicePlayCenter;

public class MediaDevicePlugReceiver extends BroadcastReceiver implements SensorEventListener {

    private SensorManager mSensorManager;
    private Sensor mSensor;
    public AudioManager audioManager;
    private int mediaType;
    /**
     * Set to 1 after a headset-in broadcast, and 0 at start and after headset-out; while it is 1,
     * sensor events are ignored.
     */
    private int state = 0;

    public MediaDevicePlugReceiver(Context context) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The default of 2 matches neither branch, so a broadcast carrying any other state value
        // changes nothing.
        if (intent.hasExtra("state")) {
            // 0 耳机拔出，1 耳机插入
            if (intent.getIntExtra("state", 2) == 0) {
                state = 0;
                openSpeaker();
                restartSpeaker();
            }
            else if (intent.getIntExtra("state", 2) == 1) {
                state = 1;
                closeSpeaker();
                restartSpeaker();
            }
        }
    }

    public final void registerSensor() {

        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void unregisterSensor() {

        mSensorManager.unregisterListener(this);
    }

    /**
     * 设置为扬声器模式，正常模式使用
     */
    private void openSpeaker() {

        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaType = 2;
    }

    /**
     * 设置为听筒模式
     */
    private void closeSpeaker() {

        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
        mediaType = 0;
    }

    /**
     * 重试音乐播放了,切换听筒扬声器后
     */
    private void restartSpeaker() {

        // Stopping and replaying the current clip makes it start again on the new output; nothing
        // happens when no clip is playing or no listener is set.
        if (LPIMUIVoicePlayCenter.isPlaying) {
            if (LPIMUIVoicePlayCenter.currentPlayListener != null) {
                LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
                LPIMUIVoicePlayCenter.currentPlayListener.playVoice();
            }
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (state == 1) {
            return;
        }
        float range = event.values[0];
        // Only a reading equal to the sensor's maximum range counts as far: with a maximum of 5.0,
        // a reading of 5.0 picks the speaker, while 0.0 or 3.0 picks the earpiece.
        if (range == mSensor.getMaximumRange()) {
            //距离远用扬声器
            openSpeaker();
        }
        else {
            //距离近用听筒
            closeSpeaker();
        }
        restartSpeaker();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
