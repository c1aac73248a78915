/*
 * Holds one lazily created instance that supplies fixed message codes for scheduled tasks and one
 * shared background HandlerThread named "AesigLog". The static holder class creates the instance
 * and stores the thread, and only getHanderThread writes that thread. getHanderThread starts the
 * thread on first use and replaces it once it is no longer alive, so each call returns a running
 * thread.
 */
package com.calrero.aegislog.utils;

import android.os.HandlerThread;

/**
 * 作用：定时任务的单例
 */
public class AesigLogHandlerThreadUtil {
    static String TAG = "AesigLog";
    /**
     * The getters return these fixed codes, and no two are equal, so a message's what field can
     * tell the tasks apart.
     */
    private int cachePollWhat = 100;
    private int cacheSynWhat = 101;
    private int cacheRealtimeWhat = 102;
    private int dbUploadPollWhat = 103;
    private boolean isstart = false;
    private int checkDeviceInfoCollectPollWhat = 105;
    private int uploadDeviceInfoPollWhat = 106;

    private AesigLogHandlerThreadUtil(){ }

    public int getDbUploadPollWhat() {
        return dbUploadPollWhat;
    }

    public int getCachePollWhat() {
        return cachePollWhat;
    }

    public int getDeviceInfoCollectPollWhat() {
        return checkDeviceInfoCollectPollWhat;
    }

    public int getUploadDeviceInfoPollWhat() {
        return uploadDeviceInfoPollWhat;
    }

    public int getCacheSynWhat() {
        return cacheSynWhat;
    }

    public int getCacheRealtimeWhat() {
        return cacheRealtimeWhat;
    }

    /**
     * 获取单例
     */
    public static AesigLogHandlerThreadUtil getInstance() {
        // The JVM loads HandlerAesigLog on first access, so the instance is built lazily, once,
        // and thread-safely.
        return HandlerAesigLog.AesigLogUtil;
    }

    /**
     * 作用：静态内部类实现 单例
     */
    public static class HandlerAesigLog{
        public static AesigLogHandlerThreadUtil AesigLogUtil = new AesigLogHandlerThreadUtil();
        /**
         * Static and shared by every caller; this file reads and writes it only inside the
         * synchronized getHanderThread.
         */
        public static HandlerThread handlerThread = null;
    }

    /**
     * 获取HandlerThread
     */
    public synchronized HandlerThread getHanderThread(){
        // The method is synchronized on the singleton, so two threads racing here cannot each
        // create and start a thread.
        if(HandlerAesigLog.handlerThread == null){
            HandlerAesigLog.handlerThread = new HandlerThread(TAG);
            HandlerAesigLog.handlerThread.start();
        }
        // A HandlerThread that has quit cannot be started again, so a new one is made; a thread
        // just started above passes this check.
        if(!HandlerAesigLog.handlerThread.isAlive()){
            HandlerAesigLog.handlerThread = new HandlerThread(TAG);
            HandlerAesigLog.handlerThread.start();
        }
        return HandlerAesigLog.handlerThread;
    }

}
