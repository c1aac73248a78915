/*
 * Measures network latency and download speed and reports them to listeners. The Builder copies
 * its settings into a new manager. startSpeed resets the statistics and blocks on a ping; then,
 * when a speed listener is set, it arms a timeout on mHandler and downloads the test URL
 * asynchronously. Progress callbacks feed handleSpeed, which reports per-interval rates and tracks
 * the maximum and minimum. Completion and the timeout message both end in handleResultSpeed, which
 * cancels the download and reports the average once.
 */
package com.calrero.speedlib;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calrero.speedlib.helper.ProgressHelper;
import com.calrero.speedlib.listener.NetDelayListener;
import com.calrero.speedlib.listener.ProgressListener;
import com.calrero.speedlib.listener.SpeedListener;
import com.calrero.speedlib.runnable.NetworkDelayRunnable;
import com.calrero.speedlib.utils.TimerTaskUtil;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LPNetSpeedTestManager {

    private String pingCmd;
    private String url;
    private long timeOut;
    private NetDelayListener delayListener;
    private SpeedListener speedListener;
    private boolean mIsStopSpeed = false;
    private OkHttpClient client;
    private Call call;
    private long lastTime;
    private boolean isFirst;
    private long mTotalSpeeds;
    private long mTotalTime;
    private float maxSpeed;
    private float minSpeed;

    private LPNetSpeedTestManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if(builder instanceof OkHttpClient.Builder){
            this.client = NBSOkHttp3Instrumentation.builderInit(builder);
        }else {
            this.client = builder.build();
        }

    }

    public void startSpeed() {
        isFirst = true;
        mIsStopSpeed = false;
        mTotalSpeeds = 0;
        mTotalTime = 0;
        lastTime = 0;
        minSpeed = 0;
        maxSpeed = 0;
        // Runs on the calling thread and can block it for up to five seconds while the ping thread
        // works.
        pingDelay(pingCmd);
        if (null != speedListener) {
            speed();
        }
    }

    private void finishSpeed() {
        if (null != call) {
            call.cancel();
        }
        mIsStopSpeed = true;
        TimerTaskUtil.cacleTimer(mHandler, 1000);
    }

    private void speed() {
        // Uses message code 1000, the code mHandler watches, together with timeOut. mHandler
        // forces the test to finish when such a message arrives while the test is still running.
        TimerTaskUtil.setTimer(mHandler, 1000, timeOut);
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                long lastLastTime = lastTime;
                lastTime = System.currentTimeMillis();
                // The first callback only sets the time baseline, so its bytes and elapsed time
                // are counted in neither total.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                long diffTime = lastTime - lastLastTime;
                mTotalTime += diffTime;
                handleSpeed(progress, diffTime, done);
            }
        };

        // The Connection close header and FORCE_NETWORK make each test download fresh from the
        // network, rather than from cache or from a kept-alive connection.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        call = ProgressHelper.addProgressResponseListener(client, listener)
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    InputStream stream = response.body().byteStream();
                    readBytesFromStream(stream);
                } finally {
                    response.close();
                }
            }
        });
    }

    private boolean pingDelay(String cmd) {
        if (null == delayListener) {
            return true;
        }
        try {
            NetworkDelayRunnable runable = new NetworkDelayRunnable(cmd);
            Thread delayThread = new Thread(runable);
            delayThread.start();
            // Waits at most 5000 ms; the delay is reported even if the ping thread has not
            // finished by then.
            delayThread.join(5 * 1000);
            this.delayListener.result(runable.getDelayTime());
            return runable.isPingSuccess();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleSpeed(long readLen, long diffTime, boolean done) {
        if (diffTime == 0) {
            diffTime = 1;
        }
        if (!done) {
            mTotalSpeeds += readLen;
            // Rate per second, with zero intervals clamped to 1 ms above: 2048 read over 500 ms
            // gives 2048 * 1000 / 500 = 4096.
            float speed = (readLen * 1000.f) / (diffTime);
            maxSpeed = Math.max(maxSpeed, speed);
            // Zero means there is no minimum yet, so a zero-rate sample is overwritten by the next
            // one.
            if (minSpeed == 0) {
                minSpeed = speed;
            } else {
                minSpeed = Math.min(speed, minSpeed);
            }
            if (null != this.speedListener) {
                this.speedListener.speeding(speed);
            }
        }
        handleResultSpeed(readLen, done);
    }

    /**
     * Synchronized because it is reached both from the download callback thread and from
     * mHandler's timeout message. speedListener is cleared after the first report, so a later
     * completion finds no listener and reports nothing more.
     */
    private synchronized void handleResultSpeed(long readLen, boolean done) {
        if (done) {
            finishSpeed();
            float finalAverageSpeed = mTotalSpeeds;
            if (null != speedListener) {
                if (finalAverageSpeed > 0) {
                    // Average over the counted intervals: 40960 over 2000 ms gives 20480 per
                    // second. When nothing was counted, a non-zero final readLen is reported as it
                    // is; otherwise all three values are zero.
                    finalAverageSpeed = finalAverageSpeed * 1000 / (mTotalTime);
                    speedListener.finishSpeed(finalAverageSpeed, maxSpeed, minSpeed);
                } else if (0 != readLen) {
                    speedListener.finishSpeed(readLen, maxSpeed, minSpeed);
                } else {
                    speedListener.finishSpeed(0, 0, 0);
                }
                speedListener = null;
                TimerTaskUtil.cacleTimer(mHandler, 1000);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so the manager must be constructed on a
     * thread that has a Looper, and that thread runs the timeout message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000 && !mIsStopSpeed) {
                handleResultSpeed(0, true);
            }
        }
    };


    /**
     * Reads and discards 1 KB chunks until the stream ends or finishSpeed sets mIsStopSpeed.
     * Exceptions, such as those raised by cancelling the call, are logged and swallowed.
     */
    private void readBytesFromStream(InputStream stream) throws IOException {
        byte[] result = new byte[1024];
        try {
            while (!mIsStopSpeed && stream.read(result, 0, result.length) != -1) {

            }
        } catch (Exception e) {
            Log.i("aaaaaaaaaaaa", "byte length : ", e);
        }

    }

    public static final class Builder {
        private String pingCmd = "www.jobsite.example";
        private String url = "http://image0.static-cdn.example/img/5eddae46ec4db462f8334cad01u.jpg";
        private long timeOut = 5 * 1000L;
        private NetDelayListener delayListener;
        private SpeedListener speedListener;

        public Builder setSpeedUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSpeedListener(SpeedListener l) {
            this.speedListener = l;
            return this;
        }

        /**
         * Empty strings, a zero timeout and null listeners are skipped, which leaves the manager's
         * null or 0 defaults in place. Here the host becomes a three-packet ping command.
         */
        private void applyConfig(LPNetSpeedTestManager speed) {
            if (!TextUtils.isEmpty(pingCmd)) {
                speed.pingCmd = "ping -c 3 " + pingCmd;
            }
            if (!TextUtils.isEmpty(url)) {
                speed.url = url;
            }
            if (0 != timeOut) {
                speed.timeOut = timeOut;
            }
            if (null != delayListener) {
                speed.delayListener = delayListener;
            }
            if (null != speedListener) {
                speed.speedListener = speedListener;
            }
        }

        public LPNetSpeedTestManager builder() {
            LPNetSpeedTestManager speed = new LPNetSpeedTestManager();
            this.applyConfig(speed);
            return speed;
        }
    }

}
