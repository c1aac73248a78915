package com.ellaria.qcrashjava;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.ellaria.qcrashjava.interfaces.ICrashJavaCallback;
import com.ellaria.qcrashjava.interfaces.IExceptionHandler;
import com.ellaria.qcrashjava.interfaces.IUiExceptionHandler;
import com.ellaria.qcrashjava.model.JavaCrashInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installs itself as the default uncaught-exception handler and reports each java crash through
 * the callbacks, then hands it to the previous handler (rethrow) or ends the process.
 */
public class JavaCrashInstance implements Thread.UncaughtExceptionHandler {

    private static final JavaCrashInstance INSTANCE = new JavaCrashInstance();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String processName;
    private boolean rethrow;
    private boolean openJavaCrash;
    private ICrashJavaCallback crashCallback;
    private IExceptionHandler exceptionHandler;
    private IUiExceptionHandler uiExceptionHandler;

    public static JavaCrashInstance getInstance() {
        return INSTANCE;
    }

    private JavaCrashInstance() {
    }

    public synchronized void init(Context ctx, boolean rethrow, boolean openJavaCrash, ICrashJavaCallback crashCallback,
                                  IExceptionHandler exceptionHandler, IUiExceptionHandler uiExceptionHandler) {
        this.processName = ctx == null ? null : ctx.getApplicationInfo().processName;
        this.rethrow = rethrow;
        this.openJavaCrash = openJavaCrash;
        this.crashCallback = crashCallback;
        this.exceptionHandler = exceptionHandler;
        this.uiExceptionHandler = uiExceptionHandler;
        // A second init keeps the handler found the first time, so it never chains to itself.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Callback failures are only logged, so the crash still reaches the handlers below.
        if (openJavaCrash && crashCallback != null) {
            try {
                crashCallback.onCrash(buildInfo(t, e));
            } catch (Throwable ce) {
                Log.e("QCrash", "crash callback failed", ce);
            }
        }
        if (exceptionHandler != null) {
            exceptionHandler.uncaughtException(t, e);
        }
        if (uiExceptionHandler != null && t == Looper.getMainLooper().getThread()) {
            uiExceptionHandler.onUiException(t, e);
        }
        if (rethrow) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            } else {
                // No earlier handler (plain JVM): print it the way the JVM would, the process lives on.
                System.err.print("Exception in thread \"" + t.getName() + "\" ");
                e.printStackTrace();
            }
        } else {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    private JavaCrashInfo buildInfo(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        JavaCrashInfo info = new JavaCrashInfo();
        info.crashTime = System.currentTimeMillis();
        info.processName = processName;
        info.threadName = t == null ? "" : t.getName();
        info.stackTrace = sw.toString();
        return info;
    }
}
