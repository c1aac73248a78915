/*
 * Runs a list of BaseTask classes one at a time, with each task deciding when to hand control
 * back. add collects the classes in order, and onStart instantiates the first one. Each task calls
 * onNext with its own class to start the task after it. Passing the last class fires the complete
 * listener instead.
 */
package com.calrero.apply.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

import com.calrero.core.interfaces.OnCompleteListener;

import java.util.ArrayList;

public class TaskManager implements ITaskNext {
    private FragmentActivity mContext;
    /**
     * Holds classes rather than instances, so execute makes a new instance each time a class runs.
     */
    private ArrayList<Class<? extends BaseTask>> mTasks;

    private OnCompleteListener completeListener;

    public TaskManager(FragmentActivity context) {
        mContext = context;
        mTasks = new ArrayList<>();
    }

    public TaskManager add(Class<? extends BaseTask> taskClass){
        mTasks.add(taskClass);
        return this;
    }

    public void onStart(){

        // An empty list starts nothing and never fires the complete listener.
        if(!mTasks.isEmpty()){
            execute(mTasks.get(0));
        }
    }

    /**
     * 全部任务完成后的回调
     */
    public TaskManager setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    @Override
    public void onNext(Class<? extends BaseTask> task) {
        // A class that is not in the list is ignored. indexOf finds the first match: with sixteen
        // tasks, onNext for the class at index 15 gives 16, which equals the size and triggers
        // onComplete.
        if(mTasks.contains(task)){
            int index = mTasks.indexOf(task) + 1;
            if(index < mTasks.size()){
                execute(mTasks.get(index));
            }else {
                if(completeListener != null){
                    completeListener.onComplete();
                }
            }
        }
    }

    private void execute(Class<? extends BaseTask> task){
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the stack
            // trace is printed and nothing calls onNext, so no later task starts from this path.
            BaseTask base = task.newInstance();
            base.setContext(mContext);
            // Context and next-handler are set before onStart because the task uses mContext and
            // mNext inside it.
            base.setNext(this);
            base.onStart();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
