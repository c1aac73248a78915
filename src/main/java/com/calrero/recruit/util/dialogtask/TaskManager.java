/*
 * Runs a chain of dialog tasks one after another for a FragmentActivity. Task classes are
 * registered in order with add, and onStart builds the first one by reflection. Each task then
 * calls onNext with its own class to launch the next task in the list. The chain stops when a task
 * never calls onNext, when the last class reports, when the activity has been collected, or when
 * reflection fails.
 */
package com.calrero.recruit.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 弹框调度管理
 */
public class TaskManager implements ITaskNext {

    /**
     * The activity is held weakly, and execute checks it for null before each task is built, so a
     * collected activity ends the chain quietly.
     */
    private WeakReference<FragmentActivity> mContext;
    private ArrayList<Class<? extends BaseTask>> mTasks;

    public TaskManager(FragmentActivity context) {
        mContext = new WeakReference<>(context);
        mTasks = new ArrayList<>();
    }

    /**
     * Returns this so calls can be chained. Duplicates are kept, but onNext uses indexOf, so a
     * repeated class always advances from its first position: with [A, B, A], onNext(A) always
     * runs B.
     */
    public TaskManager add(Class<? extends BaseTask> clazz) {
        mTasks.add(clazz);
        return this;
    }

    @SuppressWarnings("ali-lint rule.rules.other.compatible.Android")
    public void onStart() {
        if (!mTasks.isEmpty()) {
            execute(mTasks.get(0));
        }
    }

    @Override
    public void onNext(Class<? extends BaseTask> clazz) {
        // A class that is not registered is ignored. Reporting the last class ends the chain,
        // because the computed index then equals size.
        if (mTasks.contains(clazz)) {
            int index = mTasks.indexOf(clazz) + 1;
            if (index < mTasks.size()) {
                execute(mTasks.get(index));
            }
        }
    }

    private void execute(Class<? extends BaseTask> clazz) {
        try {
            // Every task class needs a public (FragmentActivity, ITaskNext) constructor, since
            // getConstructor finds only public ones. Without it, NoSuchMethodException is printed
            // and no later task runs.
            Constructor<? extends BaseTask> constructor = clazz.getConstructor(FragmentActivity.class, ITaskNext.class);
            if (mContext.get() != null) {
                BaseTask task = constructor.newInstance(mContext.get(), this);
                task.onStart();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
