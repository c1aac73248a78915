/*
 * Uploads cached log files on a five-minute timer from a background Looper thread. printToServer
 * stores each log through the CacheHelper on the caller's thread. On each tick, if Utils reports
 * Wi-Fi, every file for the tag is read and sent, and a file is deleted once its request's
 * onResponse fires. init must run before printToServer or a tick uses the helper; the Builder is
 * the usual way to supply all three settings.
 */
package com.lib.logger.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.logger.request.UploadLogParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.util.Map;

/**
 * 非UI线程中提交日志
 */
public class SimpleUploadEngineImp implements UpLoadEngine {

    private Context mContext;
    private HttpParam mParam;
    private CacheHelper mCacheHelper;
    private volatile Handler mHandler;


    private static class SingletonHolder {
        private static SimpleUploadEngineImp instance = new SimpleUploadEngineImp();
    }

    public static SimpleUploadEngineImp getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each call replaces context, params and helper, so the latest caller wins, while the timer
     * thread and handler are shared across calls.
     */
    public SimpleUploadEngineImp init(Context context, HttpParam param, CacheHelper cacheHelper) {
        this.mContext = context;
        this.mParam = param;
        this.mCacheHelper = cacheHelper;
        // The first call starts a thread with its own Looper. The handler created on that thread
        // runs the timed uploads off the UI thread; later calls reschedule on that handler.
        if (mHandler != null) {
            // Restarting the delay means a repeated init moves the next upload to five minutes
            // from now.
            mHandler.removeMessages(4096);
            mHandler.sendEmptyMessageDelayed(4096, 5 * 60 * 1000);
            return this;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                if (mHandler == null) {
                    // Built after Looper.prepare, so the handler binds to this new thread's
                    // looper, and every tick runs there.
                    mHandler = new ScheduledHandler();
                }
                mHandler.removeMessages(4096);
                // 默认5分钟上传一次
                mHandler.sendEmptyMessageDelayed(4096, 5 * 60 * 1000);
                Looper.loop();
            }
        }).start();
        return this;
    }

    /**
     * 非UI线程，需要确保是分线程调用的
     *
     * @param log 日志数据
     */
    @Override
    public void printToServer(String log) {
        mCacheHelper.saveLog(log);
    }

    /**
     * 读取缓存的日志文件并逐个上传
     */
    private void createTask() {
        final Map<String, String> logs = mCacheHelper.getLogs();
        // Null means no tag, directory or matching file; an empty map means every match was empty
        // and deleted.
        if (logs == null || logs.size() == 0)
            return;
        for (Map.Entry<String, String> entry : logs.entrySet()) {
            uploadLog(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 发送数据到服务端，成功后删除对应的日志文件
     *
     * @param path 日志文件路径
     * @param content 上传日志内容
     */
    private void uploadLog(final String path, String content) {
        NetOperate<BaseResult> ifAboutCompanyRequest = new NetOperate<>(mContext);
        ifAboutCompanyRequest.url(mParam.url.proxyUrl)
                .urlV1(mParam.url.gatewayUrl)
                .param(new UploadLogParam(path, content))
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult bean) {
                        // Only onResponse deletes the file; an error leaves it on disk, so the
                        // next tick reads and sends it again.
                        mCacheHelper.delLog(path);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy exception) {
                    }
                }, BaseResult.class)
                .doRequestV1();
    }

    class ScheduledHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 4096) {
                // The next tick is queued before uploading, so the timer keeps running whether or
                // not this round sends anything.
                if (mHandler != null)
                    mHandler.sendEmptyMessageDelayed(4096, 5 * 60 * 1000);

                boolean isWifi = Utils.isWifi(mContext);
                if (isWifi) {
                    createTask();
                }
            }
        }
    }

    /**
     * 通用提交日志配置类
     */
    public static class Builder {
        Context context;
        HttpParam param;
        String tag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder param(HttpParam param) {
            this.param = param;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public SimpleUploadEngineImp create() {
            // Each create builds a fresh memory cache but reuses the shared FileCache, then
            // re-inits the singleton engine.
            CacheHelper cache = new CacheHelper(tag, new MemoryCache(), FileCache.getInstance(context));
            return SimpleUploadEngineImp.getInstance().init(context, param, cache);
        }
    }
}
