/*
 * Runs at most one pending delayed retry task and one pending no-network task at a time, each on
 * its own java.util.Timer thread. A schedule call is ignored while its flag shows a task pending,
 * or when delay is negative or task is null. The flag clears just before the task runs, so the
 * task can reschedule itself. Cancelling replaces the timer, because a cancelled Timer accepts no
 * new tasks.
 */
package com.calrero.swift.emchat.utils;

import java.util.Timer;
import java.util.TimerTask;

public class IMTimer {
    private Timer timer = new Timer();
    private Timer noNetTimer = new Timer();
    private volatile boolean retryInSchedule;
    private boolean noNetInSchedule;

    public void scheduleRetry(final Runnable task, long delay) {
        if (retryInSchedule) {
            return;
        }
        if (delay < 0 || task == null) {
            return;
        }
        retryInSchedule = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                retryInSchedule = false;
                task.run();
            }
        }, delay);
    }

    public void cancelRetry() {
        timer.cancel();
        timer = new Timer();
        retryInSchedule = false;
    }

    public void scheduleNoNet(final Runnable task, long delay) {
        if (noNetInSchedule) {
            return;
        }
        if (delay < 0 || task == null) {
            return;
        }
        noNetInSchedule = true;
        noNetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                noNetInSchedule = false;
                task.run();
            }
        }, delay);
    }

    public void cancelNoNet() {
        noNetTimer.cancel();
        noNetTimer = new Timer();
        noNetInSchedule = false;
    }
}
