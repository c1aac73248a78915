/*
 * Ties one tag to a memory cache and a file cache. Logs go to memory first and are flushed to one
 * file per entry once the memory threshold is reached. Reads and deletes go straight to that tag's
 * files.
 */
package com.lib.logger.upload;

import java.util.Map;

/**
 * 封装日志二级缓存的对外接口
 */
public class CacheHelper {
    private String mTag;
    private MemoryCache mMemoryCache;
    private FileCache mFileCache;

    public CacheHelper(String tag, MemoryCache mMemoryCache, FileCache mFileCache) {
        this.mTag = tag;
        this.mMemoryCache = mMemoryCache;
        this.mFileCache = mFileCache;
    }

    /**
     * 更新项目内存中的待上传的日志数据，并判断是否可以写入文件中
     * @param log 日志数据
     * @return 保存日志是否成功
     */
    public boolean saveLog(String log) {
        mMemoryCache.addCache(log);

        if (mMemoryCache.checkShouldWriteFile()) {
            return mFileCache.saveLogFile(mTag, mMemoryCache);
        }

        // Below the threshold nothing is written, yet the log still counts as saved.
        return true;
    }

    /**
     * 从缓存中获取日志文件
     * @return 文件路径与日志内容的映射
     */
    public Map<String, String> getLogs() {
        return mFileCache.getLogs(mTag);
    }

    /**
     * 删除文件
     * @param fileName 文件路径
     * @return 是否成功
     */
    public boolean delLog(String fileName) {
        return mFileCache.deleteLogFile(fileName);
    }
}
