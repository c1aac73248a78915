/*
 * Counts elapsed chat time on the main looper and reports milliseconds to a callback. After start
 * it reports 0 at once, then adds 1000 every second and reports the running total. The task
 * reposts itself after each tick. start is ignored while a count is running, and stop clears the
 * flag and removes any pending tick.
 */
package calrero.videochat.utils;

import android.os.Handler;
import android.os.Looper;

public class ChatTimeTask implements Runnable {
    private Handler handler;
    private boolean isInTimeScheme;
    private TimeCallback callback;
    private final long secondMills = 1000;
    private long timePass = 0;

    public ChatTimeTask(TimeCallback callback) {
        // Ticks and callbacks run on the main thread whatever thread creates the task.
        handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * 开始计时
     */
    public void start() {
        if (isInTimeScheme) {
            return;
        }

        timePass = 0;//每次开始时间都为0
        isInTimeScheme = true;
        //立即回调
        callbackImmidate();
        // Queues the first tick one second out, after the immediate report has been posted.
        countTime();
    }

    public void stop() {
        isInTimeScheme = false;
        // Removes only posts of this task itself; an immediate report already posted by
        // callbackImmidate is a separate Runnable and can still run.
        handler.removeCallbacks(this);
    }

    /**
     * 立即回调一次
     */
    private void callbackImmidate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback!=null){
                    callback.onTime(timePass);
                }
            }
        });
    }


    /**
     * Reschedules only while running, so the first tick after stop ends the chain.
     */
    private void countTime() {
        if (isInTimeScheme) {
            handler.postDelayed(this, secondMills);
        }
    }

    @Override
    public void run() {
        // Each tick adds 1000 ms, so the third tick after start reports 3000.
        timePass = timePass + secondMills;
        // Queuing the next tick before the callback means a stop() made inside onTime still
        // removes it.
        countTime();
        if (callback != null) {
            callback.onTime(timePass);
        }
    }


    public interface TimeCallback {
        /**
         * 计时回调
         *
         * @param timePass 毫秒值
         */
        void onTime(long timePass);
    }
}
