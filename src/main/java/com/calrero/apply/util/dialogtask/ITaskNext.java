/*
 * Callback a task calls with its own class to hand control onward.
 */
package com.calrero.apply.util.dialogtask;

public interface ITaskNext {
    void onNext(Class<? extends BaseTask> cls);
}
