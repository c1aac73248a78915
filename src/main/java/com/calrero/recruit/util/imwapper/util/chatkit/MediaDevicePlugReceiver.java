/*
 * Switches voice playback between the loudspeaker and the earpiece. Headset plug broadcasts and
 * proximity sensor readings both call openSpeaker or closeSpeaker and then restart the voice
 * playing in LPIMUIVoicePlayCenter, so the new route takes effect. The constructor registers for
 * ACTION_HEADSET_PLUG on the given context. Proximity events arrive only between registerSensor
 * and unregisterSensor. While a headset is reported plugged in, sensor events are ignored.
 */
package com.calrero.recruit.util.imwapper.util.chatkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;

public class MediaDevicePlugReceiver extends BroadcastReceiver implements SensorEventListener {

    // 耳机状态：未插入（0） or 已插入(1)
    private int state = 0;

    public AudioManager audioManager;

    private SensorManager mSensorManager;
    private Sensor mSensor;

    // 0听筒
    private int mediaType;

    public MediaDevicePlugReceiver(Context mContext) {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        mContext.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // State 0 means unplugged and 1 means plugged in. The default of 2 matches neither, so any
        // other value changes nothing.
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 2) == 0) {
                state = 0;
                openSpeaker();
                // The route and the state field are updated first, so the restarted voice plays on
                // the new route.
                restartSpeaker();
            } else if (intent.getIntExtra("state", 2) == 1) {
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

    // 打开扬声器
    private void openSpeaker() {
        // mode需要改成MODE_NORMAL,audio 模式为普通
        audioManager.setMode(AudioManager.MODE_NORMAL);
        //使用扬声器播放
        audioManager.setSpeakerphoneOn(true);
        mediaType = 2;
    }

    // 关闭扬声器
    private void closeSpeaker() {

        // 自动切换听筒
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
        // 停止扬声器
        mediaType = 0;
    }

    // 切换扬声器，重新播放
    private void restartSpeaker() {

        // A restart happens only when a voice is playing and a listener is set. Stopping and then
        // playing again makes the new mode and speaker setting apply to that voice.
        if (LPIMUIVoicePlayCenter.isPlaying && LPIMUIVoicePlayCenter.currentPlayListener != null) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
            LPIMUIVoicePlayCenter.currentPlayListener.playVoice();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // While a headset is plugged in (state 1), the proximity sensor must not switch the route.
        if (state == 1) {
            return;
        }
        // A reading equal to the sensor's maximum range is treated as nothing near, which selects
        // the loudspeaker. Any smaller reading selects the earpiece.
        if (event.values[0] == mSensor.getMaximumRange()) {
            // 打开扬声器
            openSpeaker();
        } else {
            //关闭扬声器并使用听筒播放
            closeSpeaker();
        }

        restartSpeaker();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
