package com.calrero.base.manager.hint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提示数据的监听者：按场景 key 注册。这里的代码没有下发提示数据的来源，所以不回调任何数据。
 */
public class HintManager {

    private static final HintManager manager = new HintManager();

    private final List<HintListener> listeners = new CopyOnWriteArrayList<>();

    private HintManager() {
    }

    public static HintManager getInstance() {
        return manager;
    }

    public void addListenerSticky(HintListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(HintListener listener) {
        listeners.remove(listener);
    }

    /**
     * 退出登录时清空监听
     */
    public void releaseAllListener() {
        listeners.clear();
    }
}
