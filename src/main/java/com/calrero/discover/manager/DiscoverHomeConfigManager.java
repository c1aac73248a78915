/*
 * Keeps one eagerly built shared instance that hands a cached home configuration list to
 * listeners. A caller arriving once configList is set is answered at once, on its own thread.
 * Otherwise its listener waits in a thread-safe deque and the loading flag is raised. Every access
 * to the instance goes through getInstance.
 */
package com.calrero.discover.manager;

import com.calrero.discover.mvp.model.DiscoverHomeModel;

import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class DiscoverHomeConfigManager {
    private static DiscoverHomeConfigManager instance;
    private AtomicBoolean isLoadingFromServer = new AtomicBoolean(false);
    private List<Object> configList;
    private final BlockingDeque<OnLoadHomeConfigBeanListener> waitingQueue = new LinkedBlockingDeque<>();
    private DiscoverHomeModel homeModel;

    static {
        instance = new DiscoverHomeConfigManager();
    }

    private DiscoverHomeConfigManager() {
        homeModel = new DiscoverHomeModel();
    }

    public void initHomeConfigBean(OnLoadHomeConfigBeanListener onLoadHomeConfigBeanListener) {
        if (configList != null) {
            if (onLoadHomeConfigBeanListener != null) {
                onLoadHomeConfigBeanListener.onLoadHomeConfigBean(configList);
            }
            return;
        }
        if (onLoadHomeConfigBeanListener != null) {
            waitingQueue.add(onLoadHomeConfigBeanListener);
        }
        // compareAndSet leaves the flag true if it already was, so repeated calls while waiting
        // only add more listeners.
        isLoadingFromServer.compareAndSet(false, true);
    }

    public static DiscoverHomeConfigManager getInstance() {
        return instance;
    }

    public interface OnLoadHomeConfigBeanListener {
        void onLoadHomeConfigBean(List<Object> configList);
    }
}
