/*
 * Runs one background HandlerThread that queues requests and merges duplicates, so each group of
 * equal requests is dispatched once. request() or async() stores a request's executor and
 * callback, then queues it. If an equal request is already processing, it joins that request's
 * group directly; otherwise it waits. A polling handler takes the head of the waiting queue and
 * moves it, with every equal waiting request, into the processing queue under one shared checksum.
 * It then passes only the head to its executor, and callbacks() later removes and returns every
 * request with that checksum.
 */
package com.calrero.recruit.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calrero.recruit.bean.Priority;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("ALL") public class FunHttp extends HandlerThread {
    public static final String tag = "FunHttp";
    /**
     * Message code for the single polling tick; removeMessages with it clears any pending tick.
     */
    private static final int REQ_MSG_ID = -2147483647;
    private static boolean sDebug = false;
    private static volatile FunHttp sInstance;
    /**
     * Requests not yet dispatched, in arrival order; the handler thread takes them from the head.
     */
    private LinkedBlockingQueue<Request> mWaitingQueue;
    /**
     * Dispatched requests plus the equal ones attached to them; entries stay until callbacks(),
     * cancel() or release() removes them.
     */
    private LinkedBlockingQueue<Request> mProcessingQueue;
    private ProcHandler mProcHandler;

    /**
     * Both assignments sit inside the outer null check, so only the first call that finds no tag
     * class stores it and sets the debug flag. Until then, equals() passes a null annotation type
     * to getAnnotation, ends in a catch block and returns false for non-null params with different
     * ids.
     */
    public static void init(Class tagCls, boolean debug) {
        if (Request.sTag == null) {
            synchronized (FunHttp.class) {
                if (Request.sTag == null) {
                    Request.sTag = tagCls;
                }
                sDebug = debug;
            }
        }
    }

    /**
     * Double-checked lazy singleton; the volatile field publishes the built object to other
     * threads. The thread is not started here.
     */
    public static FunHttp instance() {
        if (sInstance == null) {
            synchronized (FunHttp.class) {
                if (sInstance == null) {
                    sInstance = new FunHttp();
                }
            }
        }
        return sInstance;
    }

    private FunHttp() {
        super(FunHttp.class.getSimpleName());
        setPriority(NORM_PRIORITY);
        mWaitingQueue = new LinkedBlockingQueue<Request>();
        mProcessingQueue = new LinkedBlockingQueue<Request>();
    }

    public Request build(String url, Object param) {
        return new Request(url, param);
    }

    /**
     * Collects the callbacks of every processing request with this checksum, clears their callback
     * and executor, and drops them from the queue. For example, if request 5 was dispatched and
     * requests 8 and 9 were synced to checksum 5, callbacks(5) returns three callbacks; with no
     * match it returns an empty list. It shares a lock with post(), so no duplicate joins a group
     * while it is drained.
     */
    public synchronized List<Object> callbacks(long sum) {
        List<Object> callbacks = new ArrayList<>();
        List<Request> rs = new ArrayList<>();
        for (Request o : mProcessingQueue) {
            if (o.checkSum() == sum) {
                callbacks.add(o.mCallback);
                o.mCallback = o.mExecutor = null;
                rs.add(o);
            }
        }

        // removeAll returns false when it removed nothing, as when rs is empty; each entry is then
        // removed one at a time.
        if (!mProcessingQueue.removeAll(rs)) {
            if (sDebug) {
                Log.d(tag, "...");
            }
            for (Request o : rs) {
                mProcessingQueue.remove(o);
            }
        }
        if (sDebug) {
            Log.d(tag, "\n\n\n==== callbacks ==== mProcessingQueue: "
                    + mProcessingQueue.size()
                    + " | cb size: " + callbacks.size()
                    + "\n\n\n"
            );
        }
        return callbacks;
    }

    /**
     * Drops every queued request without calling its executor, quits the looper and clears the
     * singleton. The next instance() therefore builds a new thread that must be started again.
     */
    public void release() {
        if (mProcHandler != null) {
            mProcHandler.removeMessages(REQ_MSG_ID);
        }
        mWaitingQueue.clear();
        mProcessingQueue.clear();
        sInstance.quit();
        sInstance = null;
    }

    /**
     * Stops at the first request with this id, searching processing before waiting. Removing a
     * processing entry only keeps its callback out of callbacks(); an executor already called is
     * not stopped.
     */
    public void cancel(long id) {
        getHandler();
        for (Iterator<Request> it = mProcessingQueue.iterator(); it.hasNext(); ) {
            Request o = it.next();
            if (o.id() == id) {
                it.remove();
                if (sDebug) {
                    Log.d(tag, "cancel ==== mProcessingQueue update: " + mProcessingQueue.size());
                }
                return;
            }
        }
        for (Iterator<Request> it = mWaitingQueue.iterator(); it.hasNext(); ) {
            Request o = it.next();
            if (o.id() == id) {
                it.remove();
                if (sDebug) {
                    Log.d(tag, "cancel ==== mWaitingQueue update: " + mWaitingQueue.size());
                }
                return;
            }
        }
    }

    /**
     * getLooper() gives no looper for a thread that has not started, so this must not run before
     * start().
     */
    private Handler getHandler() {
        if (mProcHandler == null) {
            mProcHandler = new ProcHandler(getLooper());
        }
        return mProcHandler;
    }

    /**
     * Starts the looper, then schedules the first tick 10 ms later; from there handleMessage keeps
     * rescheduling itself.
     */
    @Override public synchronized void start() {
        super.start();
        getHandler();
        mProcHandler.sendWaitingMessage();
    }

    /**
     * A request equal to one already processing adopts its checksum and joins the processing
     * queue, so it is never dispatched itself. Its callback is instead returned by callbacks() for
     * that checksum. Any other request waits for the handler thread.
     */
    private synchronized void post(Request request) {
        getHandler();
        boolean mark = false;
        for (Request o : mProcessingQueue) {
            if (o.equals(request)) {
                mark = true;
                request.sync(o);
                break;
            }
        }
        if (mark) {
            mProcessingQueue.add(request);
        } else {
            mWaitingQueue.add(request);
        }
        if (sDebug) {
            StringBuilder sb = new StringBuilder();
            sb.append("url: \"" + request.mUrl);
            sb.append(" | mProcessingQueue added: " + mProcessingQueue.size());
            sb.append(" | mWaitingQueue added: " + mWaitingQueue.size());
            Log.d(tag, sb.toString());
        }
    }

    public interface IFunHttpInterface {
        void post(Request request);
    }

    /**
     * Equality, which drives merging, depends on the url and on the param fields annotated with
     * the class given to init().
     */
    public static class Request extends CheckSum {
        private static Class sTag;
        public String mUrl;
        public Object mParam;
        public Object mCallback;
        private IFunHttpInterface mExecutor;
        private boolean mOpenRepeat;

        /**
         * Equal means same class and url, and then either both params are null, or the params
         * share a class and either the same id or matching annotated fields. Only fields declared
         * on the param class itself count, and at least one must exist. Boxed primitives and
         * String compare by equals, other values only by reference. For example, annotated page=1
         * and keyword "a" on both sides match, while page=2 on one side does not. A null annotated
         * value or a reflective error gives false.
         */
        @Override public boolean equals(Object obj) {
            if (obj == null || getClass() != obj.getClass()) {
                if (sDebug) {
                    Log.d(FunHttp.tag, "???? equals - false - class not matched");
                }
                return false;
            }
            Request o = (Request) obj;
            if (!mUrl.equals(o.mUrl)) {
                if (sDebug) {
                    Log.d(FunHttp.tag, "???? equals - false - url not match");
                }
                return false;
            }
            if (o.mParam == null || mParam == null) {
                boolean ret = (o.mParam == null && mParam == null);
                if (sDebug) {
                    Log.d(FunHttp.tag, "???? equals - <boolean> - params checking - " + ret);
                }
                return ret;
            } else {
                if (!mParam.getClass().equals(o.mParam.getClass())) {
                    if (sDebug) {
                        Log.d(FunHttp.tag, "???? equals - false - param class not match");
                    }
                    return false;
                }
                if (o.id() == id()) {
                    if (sDebug) {
                        Log.d(FunHttp.tag, "???? equals - true - ids equal");
                    }
                    return true;
                }
                try {
                    boolean mark = false;
                    // Annotated values of this param by name; each match below removes its entry,
                    // so entries left over mean unmatched fields.
                    Field[] a = mParam.getClass().getDeclaredFields();
                    Map<String, Object> m = new HashMap<>();
                    for (Field f : a) {
                        if (f.getAnnotation(sTag) != null) {
                            mark = true;
                            f.setAccessible(true);
                            m.put(f.getName(), f.get(mParam));
                        }
                    }
                    for (Field f : o.mParam.getClass().getDeclaredFields()) {
                        if (f.getAnnotation(sTag) != null) {
                            if (!m.containsKey(f.getName())) {
                                if (sDebug) {
                                    Log.d(FunHttp.tag, "???? filed not match >> " + f.getName());
                                }
                                return false;
                            }
                            f.setAccessible(true);
                            Object left = m.remove(f.getName());
                            Object right = f.get(o.mParam);
                            if (!left.getClass().equals(right.getClass())) {
                                if (sDebug) {
                                    Log.d(FunHttp.tag, "???? field's type not match >> "
                                            + f.getName()
                                            + " >> value >> "
                                            + left.toString()
                                    );
                                }
                                return false;
                            } else if (left.getClass().equals(Integer.class)
                                    || left.getClass().equals(Long.class)
                                    || left.getClass().equals(Boolean.class)
                                    || left.getClass().equals(Byte.class)
                                    || left.getClass().equals(String.class)
                                    || left.getClass().equals(Short.class)
                                    || left.getClass().equals(Float.class)
                                    || left.getClass().equals(Double.class)
                                    || left.getClass().equals(Character.class)
                                    ) {
                                if (!left.equals(right)) {
                                    if (sDebug) {
                                        Log.d(FunHttp.tag, "???? field not match >> "
                                                + f.getName()
                                                + " >> value >> "
                                                + left.toString()
                                                + " vs "
                                                + right.toString()
                                        );
                                    }
                                    return false;
                                }
                            } else {
                                if (left != right) {
                                    if (sDebug) {
                                        Log.d(FunHttp.tag, "???? field not match 2 >> "
                                                + f.getName()
                                                + " >> value >> "
                                                + left.toString()
                                                + " vs "
                                                + right.toString()
                                        );
                                    }
                                    return false;
                                }
                            }
                        }
                    }
                    if (sDebug) {
                        Log.d(FunHttp.tag, "???? map.size(): " + m.size());
                    }
                    // mark stays false when the param class has no annotated field, so such a
                    // param never matches a request with another id.
                    return mark && m.size() == 0;
                } catch (IllegalAccessException e) {
                    if (sDebug) {
                        Log.d(FunHttp.tag, "???? error: " + e.getMessage());
                    }
                    return false;
                } catch (Exception e) {
                    if (sDebug) {
                        Log.d(FunHttp.tag, "???? error: " + e.getMessage());
                    }
                    return false;
                }
            }
        }

        /**
         * ~0 has every bit set, so the mask returns the id unchanged.
         */
        @Override public int hashCode() {
            return (id() & ~0);
        }

        private Request(String url, Object param) {
            mUrl = url;
            mParam = param;
            mOpenRepeat = true;
        }

        public Request openRepeat(boolean enable) {
            mOpenRepeat = enable;
            return this;
        }

        /**
         * The singleton must already exist; the returned id is what cancel() expects.
         */
        private long post(IFunHttpInterface executor, Object callback) {
            mCallback = callback;
            mExecutor = executor;
            sInstance.post(this);
            return id();
        }

        public void request(IFunHttpInterface executor, Object callback) {
            post(executor, callback);
        }

        public long async(IFunHttpInterface executor, Object callback) {
            return post(executor, callback);
        }

        public Request priority(Priority priority) {
            return this;
        }
    }

    /**
     * Each request gets an id from a process-wide counter and a checksum that starts equal to it.
     * sync() copies only the checksum, so merged requests share one checksum but keep their own
     * ids for cancel().
     */
    private static class CheckSum {
        private static AtomicInteger sIDGen = new AtomicInteger();
        private int mID;
        private int mSum;

        public CheckSum() {
            // The counter wraps by the modulus: the request whose counter reaches 1342177279 gets
            // id 0.
            mID = mSum = (sIDGen.addAndGet(1) % 1342177279);
        }

        public int id() {
            return mID;
        }

        public int checkSum() {
            return mSum;
        }

        public void sync(CheckSum o) {
            mSum = o.mSum;
        }
    }

    private class ProcHandler extends Handler {
        public ProcHandler(Looper looper) {
            super(looper);
        }

        public void sendWaitingMessage(long delay) {
            sendEmptyMessageDelayed(REQ_MSG_ID, delay);
        }

        public void sendWaitingMessage() {
            sendWaitingMessage(10);
        }

        /**
         * Clearing pending ticks first keeps at most one tick queued.
         */
        @Override public void handleMessage(Message msg) {
            removeMessages(REQ_MSG_ID);
            try {
                // Idle: check again in 10 ms.
                if (mWaitingQueue.isEmpty()) {
                    sendWaitingMessage();
                    return;
                }

                Request request = mWaitingQueue.poll();
                // A request without an executor is dropped, not requeued, and the next tick runs
                // at once.
                if (request == null || request.mExecutor == null) {
                    sendWaitingMessage(0);
                    return;
                }

                List<Request> requestList = new ArrayList<>();
                requestList.add(request);

                // Equal waiting requests adopt the head's checksum, so one dispatch serves the
                // whole group.
                for (Request o : mWaitingQueue) {
                    if (sDebug) {
                        Log.d(tag, "???? comapre o.url vs r.url >>>> " + o.mUrl + " vs " + request.mUrl);
                    }
                    if (o.equals(request)) {
                        if (sDebug) {
                            Log.d(tag, "!!!! matched");
                        }
                        o.sync(request);
                        requestList.add(o);
                    }
                }
                // The group is in the processing queue before the executor runs, so a callbacks()
                // call made during dispatch finds all of it.
                mProcessingQueue.addAll(requestList);
                mWaitingQueue.removeAll(requestList);
                if (sDebug) {
                    Log.d(tag, "==== handle message:" + request.mUrl
                            + " ==== mProcessingQueue: "
                            + mProcessingQueue.size()
                            + " | mWaitingQueue: " + mWaitingQueue.size());
                }
                // Only the head reaches the executor; the next tick follows immediately to keep
                // draining the queue.
                request.mExecutor.post(request);
                request.mExecutor = null;
                sendWaitingMessage(0);
            } finally {
                super.handleMessage(msg);
            }
        }
    }
}
