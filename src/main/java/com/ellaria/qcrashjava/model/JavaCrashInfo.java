package com.ellaria.qcrashjava.model;

/**
 * One java crash as reported to ICrashJavaCallback and written by FilesUtils.
 */
public class JavaCrashInfo {

    public long crashTime;
    public String processName;
    public String threadName;
    public String stackTrace;

    @Override
    public String toString() {
        return "time:" + crashTime + "\nprocess:" + processName + "\nthread:" + threadName + "\n" + stackTrace;
    }
}
