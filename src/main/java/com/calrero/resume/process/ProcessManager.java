/*
 * Singleton that starts and tracks multi-step flows, each driven by its own ProcessParser stored
 * under an int session token. startProcess validates the params, builds a parser, orders its data
 * and presents the first step at once; callers then advance with nextProcess, optionally passing
 * updated data, or stop with forceEndProcess. Every parser gets an internal listener that removes
 * it from the map when its flow ends, after which calls with that token do nothing and
 * getExtraData returns null.
 */
package com.calrero.resume.process;

import android.content.Context;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 流程管理 可开启多个流程
 */
public class ProcessManager {

    /**
     * Live parsers keyed by session token; an entry leaves only through the internal listener's
     * onProcessEnd.
     */
    private final Map<Integer, ProcessParser> mParserMap = new HashMap<>();
    private final AtomicInteger mSessionTokenCount = new AtomicInteger(0);

    public static ProcessManager getInstance() {
        return Holder.MANAGER;
    }

    private static class Holder {
        private static final ProcessManager MANAGER = new ProcessManager();
    }

    //生成token
    private int makeSessionToken() {
        // Tokens derive from a rising counter: the first call hashes "SESSION_0", the next
        // "SESSION_1"; the counter is atomic, so concurrent calls get distinct counter values.
        return ("SESSION_" + mSessionTokenCount.getAndIncrement()).hashCode();
    }

    private ProcessParser createProcessParser(ProcessProcessor processor, Object extraData) {
        int sessionToken = makeSessionToken();
        ProcessParser parser = new ProcessParser(sessionToken, processor, extraData);
        // The internal listener is added before any other, so it is notified first of each step
        // and of the end.
        parser.addProcessListener(mInternalProcessListener);
        mParserMap.put(sessionToken, parser);
        return parser;
    }

    /**
     * 开始流程
     *
     * @return 如果流程参数为空或者context为null 或者为空 直接抛异常  如果启动参数数据为空 返回-1
     */
    public int startProcess(ProcessStartParams params) {
        if (params == null) {
            throw new IllegalStateException("流程启动参数不能为null");
        }
        if (params.getContext() == null) {
            throw new IllegalStateException("流程启动参数中的context不能为null");
        }
        // Null or empty data returns -1 before a parser is created, so no token is issued and
        // nothing enters the map.
        if ((params.getDatas() == null) || params.getDatas().size() == 0) {
            return -1;
        }
        ProcessParser parser = createProcessParser(params.getProcessor(), params.getExtraData());
        Comparator<Integer> comparator = params.getComparator();
        // The default order sorts process types ascending: with types 2 and 1, the type 1 items
        // run first.
        if (comparator == null) {
            comparator = new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1 - o2;
                }
            };
        }
        parser.setData(params.getDatas(), comparator);
        // The first step is delivered synchronously here, before the token is returned, so a
        // listener registered afterwards with this token misses this first onProcess call; the
        // processor still receives it.
        parser.nextStep(params.getContext(), null, true);
        return parser.getSessionToken();
    }

    /**
     * Advances without new data, so the current step is recorded as not updated; an unknown or
     * ended token is ignored.
     */
    public void nextProcess(Context context, int token) {
        ProcessParser parser = mParserMap.get(token);
        if (parser != null) {
            parser.nextStep(context, null, false);
        }
    }

    /**
     * Advances and attaches newDatas to the current step, marking it updated; null newDatas
     * behaves like the two-argument call.
     */
    public <T> void nextProcess(Context context, int token, T newDatas) {
        ProcessParser parser = mParserMap.get(token);
        if (parser != null) {
            parser.nextStep(context, newDatas, false);
        }
    }

    /**
     * 强制结束流程
     */
    public void forceEndProcess(int token) {
        // Ends the flow with isForce true; the internal listener then drops the token from the
        // map.
        ProcessParser parser = mParserMap.get(token);
        if (parser != null) {
            parser.forceEnd();
        }
    }

    /**
     * Returns the extra data given at start, or null for an unknown token or once the flow has
     * ended.
     */
    public Object getExtraData(int token) {
        ProcessParser parser = mParserMap.get(token);
        if (parser != null) {
            return parser.getExtraData();
        }
        return null;
    }

    /**
     * 为指定流程注册监听
     */
    public void registerResumeProcessListener(int sessionToken, ProcessListener listener) {
        // A listener already registered for this flow is not added twice, since addProcessListener
        // checks contains first.
        ProcessParser parser = mParserMap.get(sessionToken);
        if (parser != null) {
            parser.addProcessListener(listener);
        }
    }

    /////内部的监听
    private final ProcessListener mInternalProcessListener = new ProcessListener() {
        @Override
        public void onProcess(ProcessDataProvider provider) {
            //do nothing
        }

        @Override
        public void onProcessEnd(int token, boolean isForce, ProcessEndData data) {
            // Removing here is what releases the parser; without it, ended flows would stay
            // reachable by token.
            mParserMap.remove(token);
        }

    };
}
