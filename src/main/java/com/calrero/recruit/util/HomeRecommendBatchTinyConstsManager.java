/*
 * Wraps BatchTinyConstsManager for the home recommendation filters, keeping the last loaded
 * constants in a static field that readers can reach without a callback.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.net.result.BatchTinyResult;

/**
 * 首页推荐筛选用的常量: 先用缓存, 没有缓存时请求; 取到后留在内存里供筛选项同步读取.
 */
public class HomeRecommendBatchTinyConstsManager {

    private static BatchTinyResult sBatchConstsData;

    public interface BatchTinyConstsSplitManagerListener {
        void loadComplete(BatchTinyResult result);

        void loadError();
    }

    /**
     * listener 可为 null
     */
    public static void get(Context context, final BatchTinyConstsSplitManagerListener listener) {
        BatchTinyConstsManager.get(context, false, new BatchTinyConstsManager.BatchTinyConstsManagerListener() {
            @Override
            public void loadComplete(BatchTinyResult result) {
                // Stored before the listener runs, so the listener can already read it through
                // getBatchConstsData.
                sBatchConstsData = result;
                if (listener != null) {
                    listener.loadComplete(result);
                }
            }

            @Override
            public void loadError() {
                // An error leaves any earlier constants in place.
                if (listener != null) {
                    listener.loadError();
                }
            }
        });
    }

    /**
     * 最近一次取到的常量, 还没取到时读缓存
     */
    public static BatchTinyResult getBatchConstsData() {
        if (sBatchConstsData == null) {
            // If the cache is empty too, the field stays null and the next call tries the cache
            // again.
            sBatchConstsData = BatchTinyConstsManager.get();
        }
        return sBatchConstsData;
    }
}
