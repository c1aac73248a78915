/*
 * Default-on switches for java crash and ANR catching with their rethrow choices, plus an opt-in
 * flag for collecting java crash info. The switches are private, and only openJavaCrash has a
 * setter, so the others keep their initial values. pid and processName are package-private so that
 * code in this package can fill them.
 */
package com.ellaria.qcrashcommon;

/**
 * Crash-catcher switches shared by the java and ANR parts. pid and processName are filled in by
 * QCrashBase.initParams.
 */
public class InitParam {

    //是否捕获java异常
    private boolean enableJavaCrash = true;
    //java异常处理完后是否交给系统默认处理器
    private boolean javaRethrow = true;
    //是否开启ANR监控（仅API<21）
    private boolean enableAnr = true;
    /**
     * Read only through isAnrRethrow; like every switch here except openJavaCrash, it keeps its
     * initial value after construction.
     */
    private boolean anrRethrow = true;
    /**
     * Read only through isAnrCheckProcessState and cannot be changed after construction.
     */
    private boolean anrCheckProcessState = true;
    //是否收集java异常信息并回调
    private boolean openJavaCrash = false;

    /**
     * Zero and null until QCrashBase.initParams fills them.
     */
    int pid;
    String processName;

    public boolean isEnableJavaCrash() {
        return enableJavaCrash;
    }

    public boolean isJavaRethrow() {
        return javaRethrow;
    }

    public boolean isEnableAnr() {
        return enableAnr;
    }

    public boolean isAnrRethrow() {
        return anrRethrow;
    }

    public boolean isAnrCheckProcessState() {
        return anrCheckProcessState;
    }

    public boolean isOpenJavaCrash() {
        return openJavaCrash;
    }

    public void setOpenJavaCrash(boolean openJavaCrash) {
        this.openJavaCrash = openJavaCrash;
    }

    public int getPid() {
        return pid;
    }

    public String getProcessName() {
        return processName;
    }
}
