/*
 * Bundles the crash-reporting options that go to QCrash.init, adding to the inherited InitParam a
 * switch for saving Java crash records to a file and four optional handlers. Each field stays at
 * its default (false or null) until its setter is called. QCrash.init null-checks the crash
 * callback and exception handler before using them, but passes the UI exception handler and ANR
 * callback on exactly as stored.
 */
package com.ellaria.qrash;

import com.ellaria.qcrashcommon.InitParam;
import com.ellaria.qcrashcommon.interfaces.IANRCallback;
import com.ellaria.qcrashjava.interfaces.ICrashJavaCallback;
import com.ellaria.qcrashjava.interfaces.IExceptionHandler;
import com.ellaria.qcrashjava.interfaces.IUiExceptionHandler;

public class InitParams extends InitParam {

    //是否开启文件保存
    private boolean isOpenJavaFiles = false;
    /**
     * Null unless set; QCrash.init hands it to the Java crash instance unchanged, so a null
     * reaches that call as null.
     */
    private IUiExceptionHandler iUiExceptionHandler;
    /**
     * Optional; QCrash's own crash callback calls it before any file write and skips it when it is
     * null.
     */
    private ICrashJavaCallback crashJavaCallback;
    private IANRCallback anrCallback;
    private IExceptionHandler exceptionHandler;

    public boolean isOpenJavaFiles() {
        return isOpenJavaFiles;
    }

    public IUiExceptionHandler getiUiExceptionHandler() {
        return iUiExceptionHandler;
    }

    public IANRCallback getAnrCallback() {
        return anrCallback;
    }

    public ICrashJavaCallback getCrashJavaCallback() {
        return crashJavaCallback;
    }

    public IExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * Every setter here returns the same instance, so options can be chained, e.g.
     * params.setOpenJavaFiles(true).setAnrCallback(cb).
     */
    public InitParams setExceptionHandler(IExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public InitParams setOpenJavaFiles(boolean isOpenJavaFiles) {
        this.isOpenJavaFiles = isOpenJavaFiles;
        return this;
    }

    public InitParams setiUiExceptionHandler(IUiExceptionHandler iUiExceptionHandler) {
        this.iUiExceptionHandler = iUiExceptionHandler;
        return this;
    }

    public InitParams setCrashJavaCallback(ICrashJavaCallback crashJavaCallback) {
        this.crashJavaCallback = crashJavaCallback;
        return this;
    }

    public InitParams setAnrCallback(IANRCallback anrCallback) {
        this.anrCallback = anrCallback;
        return this;
    }


}
