/*
 * Store calls init on every get, but restore runs at most once per instance, and actions are built
 * on the first getActions. Observers are held weakly and notified on the main thread by calling
 * each public method whose @Observer data type matches the changed object.
 */
package com.calrero.recruit.base.store;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Store 里的一块数据: Data 是数据, Action 改数据并通知观察者, View 给界面读.
 * 观察者用 addObserver 注册, 其 @Observer 方法在数据变化时于主线程被调用.
 */
public abstract class Model<M extends Model, D, V, A> {

    /**
     * Bound to the main looper so that calls from other threads can be reposted there.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Store 第一次取出时置为 true
     */
    private boolean isInited;
    private D data;
    private A actions;
    /**
     * Weak references, so registering does not keep an observer alive; guarded by locking the list
     * itself.
     */
    private final List<WeakReference<Object>> observers = new ArrayList<>();

    protected abstract A initActions();

    public abstract V getView();

    /**
     * 持久化
     */
    public abstract void save();

    /**
     * 从持久化的数据恢复
     */
    public abstract void restore();

    public A getActions() {
        if (actions == null) {
            actions = initActions();
        }
        return actions;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * 为 true 时不从持久化数据恢复
     */
    public boolean needClear() {
        return false;
    }

    public void restore(boolean restore) {
        if (restore) {
            restore();
        }
    }

    void init() {
        // When needClear returns true, restore is skipped but isInited is still set, so later gets
        // never restore either.
        if (!isInited) {
            restore(!needClear());
            isInited = true;
        }
    }

    public void addObserver(Object observer) {
        synchronized (observers) {
            for (WeakReference<Object> ref : observers) {
                // Identity comparison, so an equal but distinct object is added as a new observer.
                if (ref.get() == observer) {
                    return;
                }
            }
            observers.add(new WeakReference<>(observer));
        }
    }

    public void removeObserver(Object observer) {
        synchronized (observers) {
            // Walks backwards so removing an entry does not shift the ones still to visit; cleared
            // references are dropped too.
            for (int i = observers.size() - 1; i >= 0; i--) {
                Object o = observers.get(i).get();
                if (o == null || o == observer) {
                    observers.remove(i);
                }
            }
        }
    }

    protected void notifyDataChanged(final Object changed) {
        if (changed == null) {
            return;
        }
        // Off the main thread the call reposts itself and returns, so observer methods only run on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataChanged(changed);
                }
            });
            return;
        }
        // The snapshot is taken under the lock and invoked outside it, so an observer method may
        // add or remove observers. Inserting at index 0 while walking backwards keeps registration
        // order: [A, B, C] is visited C, B, A and yields [A, B, C].
        List<Object> targets = new ArrayList<>();
        synchronized (observers) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                Object o = observers.get(i).get();
                if (o == null) {
                    observers.remove(i);
                } else {
                    targets.add(0, o);
                }
            }
        }
        for (Object target : targets) {
            // getMethods finds only public methods, inherited ones included; a failing call is
            // printed and the rest still run.
            for (Method method : target.getClass().getMethods()) {
                Observer annotation = method.getAnnotation(Observer.class);
                if (annotation == null || !annotation.data().isInstance(changed)
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                try {
                    method.invoke(target, changed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class Data {
    }

    public class View {
    }

    public class Action {
        protected void notifyDataChanged(Object changed) {
            Model.this.notifyDataChanged(changed);
        }
    }
}
