/*
 * Plain holder pairing a task type with a push key, both set in the constructor and changeable
 * through setters.
 */
package com.ellaria.analytics;

public class PushDataInfo {
    private String taskType;
    private String pushKey;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    /**
     * Stores both arguments as given, without checking for null.
     */
    public PushDataInfo(String taskType, String pushKey) {
        this.taskType = taskType;
        this.pushKey = pushKey;
    }
}
