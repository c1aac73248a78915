package com.calrero.red;

import com.calrero.red.bean.RedPointBean;
import com.calrero.red.observer.RedPointObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the red-point views and hands each update to the views marked with its message type.
 */
public class RedPointManager {

    private static RedPointManager sInstance;

    private final List<RedPointObserver> mObservers = new ArrayList<>();

    public static synchronized RedPointManager getInstance() {
        if (sInstance == null) {
            sInstance = new RedPointManager();
        }
        return sInstance;
    }

    public synchronized void register(RedPointObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /**
     * Updates every view whose mark is the given message type.
     */
    public synchronized void update(String messageType, RedPointBean bean) {
        for (RedPointObserver observer : mObservers) {
            if (messageType != null && messageType.equals(observer.getMark())) {
                observer.update(bean);
            }
        }
    }

    /**
     * Hides every registered view and forgets them.
     */
    public synchronized void clearAllView() {
        for (RedPointObserver observer : mObservers) {
            observer.update(null);
        }
        mObservers.clear();
    }
}
