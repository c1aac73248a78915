/*
 * Runs a small state machine that decides when the upload dispatcher is called. start moves a
 * runner in FINISH or INIT into WAITING and hands itself to TlogThread.postDelay. run, when it
 * fires, moves WAITING to DISPATCH and calls dispatcher.dispatch. dispatchFinish moves DISPATCH
 * back to WAITING with the policy delay, and pause forces FINISH and removes pending callbacks.
 * Every state change is synchronized on the runner itself.
 */
package com.ellaria.analytics.policy;

import com.ellaria.analytics.util.TlogThread;

/**
 * describe: 配置策略执行者，控制整个上传流程的起始、暂停、继续
 */

public final class PolicyRunner implements Runnable {

    enum State {
        INIT,       //初始化
        WAITING,    //等待要上传的埋点
        DISPATCH,   //可执行上传任务
        FINISH,     //上传结束

    }

    //策略
    private IPolicy iPolicy;
    //策略实现者，会由上传管理类传递进来
    private PolicyDispatcher dispatcher;
    //状态
    private State state;

    public PolicyRunner(IPolicy iPolicy, PolicyDispatcher dispatcher) {
        this.iPolicy = iPolicy;
        this.dispatcher = dispatcher;
        // Starting in FINISH means the first start waits the fixed 5000 ms, not the policy delay.
        this.state = State.FINISH;
    }

    public PolicyRunner(IPolicy iPolicy, PolicyDispatcher dispatcher, boolean isFinish) {
        this.iPolicy = iPolicy;
        this.dispatcher = dispatcher;
        if (isFinish) {
            this.state = State.FINISH;
        } else {
            this.state = State.INIT;
        }
    }

    //开始
    public synchronized void start() {
        // In WAITING or DISPATCH start does nothing, so repeated calls do not stack scheduled
        // runs.
        if (state == State.FINISH) {
            state = State.WAITING;
            TlogThread.postDelay(this, 5000L);
        } else if (state == State.INIT) {
            state = State.WAITING;
            TlogThread.postDelay(this, iPolicy.getDelayTime());
        }
    }

    //发送完一组数据后的操作
    public synchronized void dispatchFinish() {
        if (state == State.DISPATCH) {
            state = State.WAITING;
            TlogThread.postDelay(this, iPolicy.getDelayTime());
        }
    }

    //暂停
    public synchronized void pause() {
        // A later start from FINISH schedules the next run after 5000 ms.
        state = State.FINISH;
        TlogThread.removeCallbacks(this);
    }

    @Override
    public void run() {
        boolean shouldDispatch = false;
        synchronized (this) {
            // A run that fires in any state other than WAITING does nothing.
            if (null != dispatcher && (state == State.WAITING)) {
                state = State.DISPATCH;
                shouldDispatch = true;
            }
        }
        if (shouldDispatch) {
            // dispatch is called outside the lock, so other threads calling start or pause are not
            // blocked while it runs.
            dispatcher.dispatch();
        }
    }

    public interface PolicyDispatcher {
        void dispatch();
    }


}
