/*
 * Keeps weak references to started network operations so that all of them can be cancelled
 * together.
 */
package com.calrero.recruit.base.framework;

import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetCancelHelper {

    /**
     * Weak references stop the helper from keeping finished operations in memory.
     */
    private volatile List<WeakReference<NetOperate>> netHolder;

    public void add(NetOperate mClient){
        if (mClient != null){
            getNetHolder().add(new WeakReference<>(mClient));
        }
    }

    public void cancelNet() {
        if (netHolder != null && netHolder.size() > 0) {
            for (WeakReference<NetOperate> holder : netHolder) {
                // An operation that has already been garbage-collected is skipped.
                if (holder == null || holder.get() == null) {
                    continue;
                }
                holder.get().cancel();
            }
        }
        // Discarding the list lets the helper be reused, because the next add creates a fresh one.
        netHolder = null;
    }

    private List<WeakReference<NetOperate>> getNetHolder() {
        if (netHolder == null) {
            netHolder = new CopyOnWriteArrayList<>();
        }
        return netHolder;
    }

}
