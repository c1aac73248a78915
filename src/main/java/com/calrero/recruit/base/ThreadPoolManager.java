/*
 * Lazily creates one shared pair of executors behind two static entry points. executeNow hands
 * tasks to a cached pool that starts threads on demand, while execute queues them on a fixed
 * five-thread pool whose idle threads also time out.
 */
package com.calrero.recruit.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class ThreadPoolManager {
    private final ExecutorService mThreadPoolExecutor;
    private final ThreadPoolExecutor mFixedThreadPoolExecutor;
    private static volatile ThreadPoolManager manager;

    private ThreadPoolManager() {
        mThreadPoolExecutor = Executors.newCachedThreadPool();
        // The queue is unbounded, so the pool never grows past five threads and never rejects
        // tasks for lack of room; submit eight tasks and five run while three wait.
        mFixedThreadPoolExecutor = new ThreadPoolExecutor(5, 5, 5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even the five core threads exit after 5 seconds idle, so an unused pool holds no
        // threads.
        mFixedThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Private, so callers only reach the pools through executeNow and execute, which build the
     * singleton on first use.
     */
    private static ThreadPoolManager getInstance() {
        if (manager == null) {
            synchronized (ThreadPoolManager.class) {
                if (manager == null) {
                    manager = new ThreadPoolManager();
                }
            }
        }
        return manager;
    }

    /**
     * 适用于临时插队的非核心任务
     */
    public static void executeNow(Runnable command) {
        // A cached pool reuses idle threads and creates new ones when none are free, so tasks here
        // never wait behind the fixed pool's queue.
        ExecutorService service = getInstance().mThreadPoolExecutor;
        service.execute(command);
    }

    /**
     * 适用于常规任务
     * 固定数目线程池
     */
    public static void execute(Runnable command) {
        ExecutorService service = getInstance().mFixedThreadPoolExecutor;
        service.execute(command);
    }
}
