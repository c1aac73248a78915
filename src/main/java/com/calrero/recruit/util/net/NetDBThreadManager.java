/*
 * Runs one background thread that applies network-cache database work in arrival order. Callers
 * wrap a NetCache in a NetCacheTask and enqueue it. The thread's run loop then takes tasks one by
 * one and writes, deletes or reads rows through the Room database named NET_CACHE. Reads return
 * their result through the task's listener, passed to RecruitApplication.post. The bounded queue
 * is the only state shared between caller threads and the worker. The first call to get() builds
 * the database and starts the thread.
 */
package com.calrero.recruit.util.net;

import androidx.room.Room;

import com.calrero.recruit.RecruitApplication;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * des   : 缓存数据的数据库操作管理类，单例
 */
public class NetDBThreadManager extends Thread {

    /**
     * get() creates this once under the class lock and returns the same instance afterwards.
     */
    private static NetDBThreadManager mManager;

    /**
     * Holds at most 10 pending tasks; callers wait when the queue is full.
     */
    private final ArrayBlockingQueue<NetCacheTask> mQueue = new ArrayBlockingQueue<>(10);

    private final CacheDatabase mCacheDao;

    public NetDBThreadManager() {
        // The database is built before start(), so the worker thread sees this final field already
        // set; every instance constructed starts its own thread.
        mCacheDao = Room.databaseBuilder(RecruitApplication.getInstance().getApplication(), CacheDatabase.class, "NET_CACHE").build();
        start();
    }

    public static synchronized NetDBThreadManager get() {
        if (mManager == null) {
            mManager = new NetDBThreadManager();
        }
        return mManager;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                // take() blocks while the queue is empty, so the loop waits without spinning.
                NetCacheTask cacheTask = mQueue.take();  //阻塞形式取出队列中的数据
                NetCache dataResource = cacheTask.getDataResource();
                if (cacheTask.getType() == 0) {     //未缓存过数据  或者   缓存过，但是数据有变化
                    // Type 0 replaces rather than updates: any row found for the same key and
                    // param is deleted before the new row is inserted.
                    NetCache dataBuyUrlAndParam = mCacheDao.cacheDao().getDataBuyUrlAndParam(dataResource.getKey(), dataResource.getParam());
                    if (dataBuyUrlAndParam != null) {
                        mCacheDao.cacheDao().delete(dataBuyUrlAndParam);
                    }
                    mCacheDao.cacheDao().insertAll(dataResource);
                } else if (cacheTask.getType() == 1) { //删除
                    NetCache dataBuyUrlAndParam = mCacheDao.cacheDao().getDataBuyUrlAndParam(dataResource.getKey(), dataResource.getParam());
                    mCacheDao.cacheDao().delete(dataBuyUrlAndParam);
                } else if (cacheTask.getType() == 2) {  //可以查询，综合;首先是查询再返回获取得到的数据
                    // Type 2 runs the query on this worker thread; only the listener call is
                    // handed to RecruitApplication.post instead of running here.
                    NetCache selectResult = mCacheDao.cacheDao().getDataBuyUrlAndParam(dataResource.getKey(), dataResource.getParam());
                    if (cacheTask.getListener() != null) {
                        RecruitApplication.post(new Runnable() {
                            @Override
                            public void run() {
                                cacheTask.getListener().selectComplete(selectResult);
                            }
                        });
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入数据
     */
    public void insertOrUpdate(NetCache netCache) {
        enqueue(new NetCacheTask(netCache, 0));
    }

    /**
     * 查询数据
     */
    public void Select(String key, String param, INetCacheSelectListener listener) {
        // The lookup NetCache carries only key and param, with null as its third value, since the
        // worker queries by those two alone.
        enqueue(new NetCacheTask(new NetCache(key, param, null), 2, listener));
    }

    private void enqueue(NetCacheTask task) {
        try {
            // If the caller is interrupted while waiting for space, the task is dropped and the
            // interrupt flag is set again so the caller can still see it.
            mQueue.put(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
