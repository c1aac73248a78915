/*
 * Buffers log strings in a Vector until a count threshold says they should go to file.
 */
package com.lib.logger.upload;

import java.util.Vector;

/**
 * 待上传日志的内存缓存，达到阈值会写入文件
 */
public class MemoryCache {
    /**
     * Static, so one lock is shared by every instance and by the drain in FileCache.
     */
    public static byte[] sLocker = new byte[0];
    private final Vector<String> mLogCache = new Vector<>();
    private int mCacheNum;

    /**
     * 默认缓存1条数据，也就是不缓存
     */
    public MemoryCache() {
        // With a threshold of 1, every added log triggers a file write.
        mCacheNum = 1;
    }

    /**
     * 更新缓存
     *
     * @param log 日志数据
     */
    public void addCache(String log) {
        synchronized (sLocker) {
            mLogCache.add(log);
        }
    }

    /**
     * 判断是否需要写入文件
     *
     * @return 缓存条数是否达到阈值
     */
    public boolean checkShouldWriteFile() {
        return mLogCache.size() >= mCacheNum;
    }

    public Vector<String> getCache() {
        return mLogCache;
    }
}
