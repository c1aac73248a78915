/*
 * Stores pending log entries as one file each under the log folder of the app cache directory, and
 * reads them back by tag. saveLogFile drains a MemoryCache while holding its shared lock. getLogs
 * gathers every file whose name contains a tag into a path-to-content map and deletes empty ones.
 * deleteLogFile removes a file once the caller is done with it. A running AtomicLong index and the
 * current time go into each generated name.
 */
package com.lib.logger.upload;

import android.content.Context;
import android.text.TextUtils;

import com.lib.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    private static final String TAG = FileCache.class.getName();
    private static volatile FileCache sInstance;
    private String mDirPath;
    private Context mContext;
    /**
     * Starts at zero for each instance and advances only after a file has been written.
     */
    private AtomicLong mIndex = new AtomicLong(0);

    public FileCache(Context context) {
        // Keeps the application context rather than the one passed in; the path ends with a slash,
        // and the folder need not exist yet.
        this.mContext = context.getApplicationContext();
        this.mDirPath = this.mContext.getCacheDir().getAbsolutePath() + "/log/";
    }

    /**
     * 获取文件缓存单例
     *
     * @param context Context
     * @return 单例，context为空时返回null
     */
    public static FileCache getInstance(Context context) {
        // A null context is logged and gives null; otherwise the first context seen creates the
        // shared instance, and later contexts are ignored.
        synchronized (FileCache.class) {
            if (context == null) {
                Logger.e(TAG, "Context is null");
            } else {
                if (sInstance == null) {
                    synchronized (FileCache.class) {
                        if (sInstance == null) {
                            sInstance = new FileCache(context);
                        }
                    }
                }

                return sInstance;
            }

            return null;
        }
    }

    public String getLogCacheDir() {
        return mDirPath;
    }

    /**
     * 删除日志文件
     *
     * @param fileName 文件
     * @return 是否删除成功
     */
    public boolean deleteLogFile (String fileName) {
        File file = new File(fileName);
        boolean hasDeleted = false;

        // Returns false without trying when the path is missing, is a directory or is not
        // writable.
        if (file.exists() && file.isFile() && file.canWrite()) {
            hasDeleted = file.delete();
        }

        return hasDeleted;
    }

    /**
     * 保存日志文件
     *
     * @param tag 日志标签
     * @param cache 内存缓存
     * @return 总是返回true
     */
    public boolean saveLogFile(String tag, MemoryCache cache) {
        if (cache != null) {
            // Locks the same static object that MemoryCache.addCache uses, so no entries are
            // appended while the vector is drained.
            synchronized (MemoryCache.sLocker) {
                FileOutputStream os = null;

                Iterator<String> logIter = cache.getCache().iterator();
                while (logIter.hasNext()) {
                    String log = logIter.next();

                    // Each non-empty entry becomes its own file and leaves memory only after its
                    // write completes. If writing throws, the entry stays in the vector for a
                    // later flush. Null or empty entries are simply dropped.
                    if (log != null && log.length() > 0) {
                        try {
                            File writeFile = new File(mDirPath, createName(tag, mIndex.toString()));
                            // Creates the log folder on first use.
                            if (!writeFile.getParentFile().exists()) {
                                writeFile.getParentFile().mkdirs();
                            }

                            os = new FileOutputStream(writeFile);
                            os.write(log.getBytes("UTF-8"));
                            os.flush();
                            os.close();

                            os = null;

                            logIter.remove();
                            mIndex.getAndIncrement();
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage());
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    } else {
                        logIter.remove();
                    }
                }
            }
        } else {
            // A null cache is rejected, so the method either throws or returns true.
            throw new IllegalArgumentException("MemoryCache is null");
        }
        return true;
    }

    /**
     * 读取日志文件
     *
     * @param fileName 日志文件
     * @return 日志内容，读取失败返回null
     */
    public String loadLogFile(File fileName) {
        String logContent = null;

        if (fileName.exists() && !fileName.isDirectory()) {
            FileInputStream fileInputStream = null;

            try {
                fileInputStream = new FileInputStream(fileName);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // Reads in 500-byte chunks and decodes the whole file as UTF-8. An empty file
                // yields an empty string, and any read error yields null.
                byte[] buf = new byte[500];
                int numBytesRead;

                while ((numBytesRead = fileInputStream.read(buf)) != -1) {
                    bos.write(buf, 0, numBytesRead);
                }

                bos.flush();
                logContent = bos.toString("UTF-8");

                bos.close();
                fileInputStream.close();
            } catch (Exception e) {
                logContent = null;
                Logger.e(e.getMessage());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        Logger.e(e.getMessage());
                    }
                }
            }
        }

        return logContent;
    }

    private String createName(String tag, String index) {
        StringBuilder builder = new StringBuilder();
        // No separator sits between index and timestamp: tag ad, index 3 and time 123 give
        // log_ad_3123.
        builder.append("log").append("_").append(tag).append("_").append(index).append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * 加载该tag对应的日志文件，内容为空的文件会被删除
     *
     * @param tag 日志标签，文件名包含该标签的文件会被读取
     * @return 日志内容, 空则说明日志目录不存在或没有对应的日志文件
     */
    public Map<String/*path*/, String/*content*/> getLogs(String tag) {
        // A null or empty tag, a missing directory or no matching file all give null. An empty map
        // can still come back when every match read as null or empty and was deleted.
        if (TextUtils.isEmpty(tag))
            return null;
        // 判断日志目录是否存在
        String logDir = getLogCacheDir();
        final File logDirFileObj = new File(logDir);
        if (logDirFileObj.exists() && logDirFileObj.isDirectory()) {
            // 读取该tag对应的日志文件
            File[] fileList = logDirFileObj.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Matching is by substring, so any file name containing the tag anywhere is
                    // picked up.
                    if (name.contains(tag)) {
                        return true;
                    }
                    return false;
                }
            });
            if (fileList.length > 0) {
                Map<String, String> map = new HashMap<>();
                for (File file : fileList) {
                    String value = loadLogFile(file);
                    if (!TextUtils.isEmpty(value))
                        map.put(file.getAbsolutePath(), value);
                    else
                        deleteLogFile(file.getAbsolutePath());
                }
                return map;
            }
        }
        return null;
    }
}
