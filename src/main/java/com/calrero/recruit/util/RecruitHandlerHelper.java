/*
 * Wraps an Android Handler that holds its Activity only through a weak reference. Once that
 * Activity is gone, queued messages and posted Runnables are dropped. Messages with what 0 and a
 * callback run that callback; every other message goes to the listener. The public send, post and
 * remove methods delegate to the inner handler. After destroyHandler they do nothing.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class RecruitHandlerHelper {

    /**
     * Becomes null in destroyHandler; each delegate checks it so that later calls are silent
     * no-ops.
     */
    private RecruitHandler mHandler;

    public RecruitHandlerHelper(Activity activity, HandlerMsgListener listener) {
        // The no-argument Handler constructor binds to the Looper of the thread that builds this
        // helper.
        this.mHandler = new RecruitHandler(activity, listener);
    }

    public interface HandlerMsgListener {
        void handlerMessage(Message msg);
    }

    /**
     * 避免handler内存泄漏
     */
    private static class RecruitHandler extends Handler {

        /**
         * Set to null by destroyHandler, which the null test in dispatchMessage also covers.
         */
        private WeakReference<Activity> mReference;

        /**
         * Held as an ordinary field; it may be null, in which case non-Runnable messages are
         * dropped.
         */
        private HandlerMsgListener mListener;

        public RecruitHandler(Activity activity, HandlerMsgListener listener) {
            this.mReference = new WeakReference<>(activity);
            this.mListener = listener;
        }

        /**
         * Overriding dispatchMessage rather than handleMessage means posted Runnables also pass
         * through here and are subject to the Activity check.
         */
        @Override
        public void dispatchMessage(Message msg) {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            //设置handler的msg为0时。走runnable方法
            if (msg.what == 0 && msg.getCallback() != null) {
                msg.getCallback().run();
            } else {
                if (null != mListener) {
                    mListener.handlerMessage(msg);
                }
            }
        }
    }

    public void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 以下方法为了更加方便的做空判断
     *
     * @param what
     */
    public void sendEmptyMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyMessageAtTime(int what, long uptimeMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageAtTime(what, uptimeMillis);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }


    public void sendMessageAtTime(Message msg, long uptimeMillis) {
        if (mHandler != null) {
            mHandler.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    public void sendMessageAtFrontOfQueue(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }


    public void post(Runnable r) {
        if (mHandler != null) {
            mHandler.post(r);
        }
    }

    public void postDelayed(Runnable r, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(r, delayMillis);
        }
    }

    public void postAtTime(Runnable r, long uptimeMillis) {
        if (mHandler != null) {
            mHandler.postAtTime(r, uptimeMillis);
        }
    }

    public void postAtTime(
            Runnable r, Object token, long uptimeMillis) {
        if (mHandler != null) {
            mHandler.postAtTime(r, token, uptimeMillis);
        }
    }

    public void postAtFrontOfQueue(Runnable r) {
        if (mHandler != null) {
            mHandler.postAtFrontOfQueue(r);
        }
    }

    public void removeCallbacksAndMessages(Object token) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(token);
        }
    }

    public void removeCallbacks(Runnable r) {
        if (mHandler != null) {
            mHandler.removeCallbacks(r);
        }
    }

    public void removeCallbacks(Runnable r, Object token) {
        if (mHandler != null) {
            mHandler.removeCallbacks(r, token);
        }
    }

    public void removeMessages(int what, Object token) {
        if (mHandler != null) {
            mHandler.removeMessages(what, token);
        }
    }

    public void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * A null token removes every pending message and callback. Clearing the reference makes any
     * message already in dispatch return early, and dropping the handler turns all later calls
     * into no-ops.
     */
    public void destroyHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.mReference = null;
            mHandler = null;
        }
    }
}
