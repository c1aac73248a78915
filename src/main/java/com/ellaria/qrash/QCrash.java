/*
 * Starts Java crash capture and, on devices below API 21, ANR monitoring, driven by an InitParams.
 * init first hands the params to the inherited initParams, then reads its enable and rethrow
 * switches from the inherited mParams. It wraps the caller's optional handlers in its own crash
 * callback and exception handler. The crash callback forwards crash info to the user callback and
 * can also write it to a file. The exception handler tells the ANR monitor a Java crash happened
 * and then calls the user's handler. init is synchronized and static, so two callers cannot run it
 * at the same time.
 */
package com.ellaria.qrash;

import android.app.Application;
import android.os.Build;

import com.ellaria.qcrashcommon.QCrashBase;
import com.ellaria.qcrashjava.JavaCrashInstance;
import com.ellaria.qcrashjava.anr.AnrInstance;
import com.ellaria.qcrashjava.interfaces.ICrashJavaCallback;
import com.ellaria.qcrashjava.interfaces.IExceptionHandler;
import com.ellaria.qcrashjava.model.JavaCrashInfo;

public class QCrash extends QCrashBase {

    //java的白名单
    public static final String[] JAVA_WHITE_LIST = new String[]{
            "^main$",
            "^Binder:.*",
            ".*Finalizer.*"
    };

    /**
     * Regular expressions over thread names: exactly "Signal Catcher" or "Jit thread pool", or any
     * name containing "Render", "render" or "Chrome".
     */
    public static final String[] NATIVE_WHITE_LIST = new String[]{
            "^Signal Catcher$",
            "^Jit thread pool$",
            ".*(R|r)ender.*",
            ".*Chrome.*"
    };

    /**
     * Application的onCreate里面初始化
     *
     * @param ctx
     */
    public synchronized static void init(Application ctx, final InitParams params) {

        // Runs first; the checks below read their switches from mParams rather than from params
        // directly.
        initParams(ctx, params);

        //初始化java奔溃
        if (mParams.isEnableJavaCrash()) {
            // The library always receives the two wrappers built here, even when the user set no
            // crash callback or exception handler; only the UI handler is passed as given and may
            // be null.
            JavaCrashInstance.getInstance().init(ctx, mParams.isJavaRethrow(), params.isOpenJavaCrash(),
                    new ICrashJavaCallback() {
                        @Override
                        public void onCrash(JavaCrashInfo javaCrashInfo) throws Exception {
                            // The user callback runs before the file write; if it throws, onCrash
                            // ends there and no file is written.
                            if (params.getCrashJavaCallback() != null) {
                                params.getCrashJavaCallback().onCrash(javaCrashInfo);
                            }
                            if (params.isOpenJavaFiles()) {
                                // Writes the crash info through FilesUtils under the name
                                // java_crash_path.txt, only after setOpenJavaFiles(true).
                                FilesUtils.writeFileData(ctx, "java_crash_path.txt",
                                        javaCrashInfo);
                            }
                        }
                    },
                    new IExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            // 如果开启了ANR检测则通知ANR不再检测
                            if (mParams.isEnableAnr() && Build.VERSION.SDK_INT < 21) {
                                // Same condition under which the ANR monitor is set up below, so
                                // on API 21 and above no ANR call is made.
                                AnrInstance.getInstance().notifyJavaCrashed();
                            }
                            //通知开发自己处理一些后续事宜
                            if (params.getExceptionHandler() != null) {
                                params.getExceptionHandler().uncaughtException(t, e);
                            }
                        }
                    }, params.getiUiExceptionHandler());
        }

        //初始化anr监控，如果系统API>=21就不需要了
        if (mParams.isEnableAnr() && Build.VERSION.SDK_INT < 21) {
            // The pid, process name and both ANR switches come from mParams; the user's ANR
            // callback may be null.
            AnrInstance.getInstance().init(
                    ctx,
                    mParams.getPid(),
                    mParams.getProcessName(),
                    mParams.isAnrRethrow(),
                    mParams.isAnrCheckProcessState(),
                    params.getAnrCallback());
        }
    }
}
