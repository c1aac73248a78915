/*
 * Receives each collected java crash; JavaCrashInstance logs anything it throws and carries on
 * handling the crash.
 */
package com.ellaria.qcrashjava.interfaces;

import com.ellaria.qcrashjava.model.JavaCrashInfo;

public interface ICrashJavaCallback {

    void onCrash(JavaCrashInfo javaCrashInfo) throws Exception;
}
