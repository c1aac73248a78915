/*
 * Callback through which a task passes its own class to move the sequence on.
 */
package com.calrero.recruit.util.dialogtask;

public interface ITaskNext {
    void onNext(Class<? extends BaseTask> task);
}
