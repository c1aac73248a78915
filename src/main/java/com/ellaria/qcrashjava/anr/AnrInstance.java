package com.ellaria.qcrashjava.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellaria.qcrashcommon.interfaces.IANRCallback;

import java.util.List;

/**
 * Watchdog for systems below API 21: posts a tick to the main thread and reports an ANR when the
 * tick has not run within TIMEOUT ms.
 */
public class AnrInstance implements Runnable {

    private static final long TIMEOUT = 5000L;
    private static final AnrInstance INSTANCE = new AnrInstance();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ticked;
    private volatile boolean javaCrashed;
    private Thread watchdog;
    private Context context;
    private int pid;
    private boolean checkProcessState;
    private IANRCallback callback;

    public static AnrInstance getInstance() {
        return INSTANCE;
    }

    private AnrInstance() {
    }

    /**
     * rethrow has no effect here: the system's own ANR handling always goes on after the report.
     */
    public synchronized void init(Context ctx, int pid, String processName, boolean rethrow,
                                  boolean checkProcessState, IANRCallback callback) {
        this.context = ctx;
        this.pid = pid;
        this.checkProcessState = checkProcessState;
        this.callback = callback;
        if (watchdog == null) {
            watchdog = new Thread(new Runnable() {
                @Override
                public void run() {
                    watch();
                }
            }, "QCrash-ANR-" + processName);
            watchdog.setDaemon(true);
            watchdog.start();
        }
    }

    /**
     * A java crash stops the checks, so the dying main thread is not reported as an ANR.
     */
    public void notifyJavaCrashed() {
        javaCrashed = true;
    }

    @Override
    public void run() {
        ticked = true;
    }

    private void watch() {
        boolean reported = false;
        while (!javaCrashed) {
            ticked = false;
            mainHandler.post(this);
            try {
                Thread.sleep(TIMEOUT);
            } catch (InterruptedException e) {
                return;
            }
            if (ticked) {
                reported = false;
            } else if (!reported && !javaCrashed && isNotResponding()) {
                // One report per blocked period; the next one needs the main thread to answer again.
                reported = true;
                report();
            }
        }
    }

    private boolean isNotResponding() {
        if (!checkProcessState || context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> errors = am == null ? null : am.getProcessesInErrorState();
        if (errors != null) {
            for (ActivityManager.ProcessErrorStateInfo info : errors) {
                if (info.pid == pid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return true;
                }
            }
        }
        return false;
    }

    private void report() {
        if (callback == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append("\tat ").append(element).append('\n');
        }
        try {
            callback.onAnr(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
