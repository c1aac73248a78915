/*
 * Routes posted events to subscriber methods found by reflection. register walks the subscriber's
 * class chain once to build Subscription records, and stores them both per subscriber (for
 * unregister) and per parameter type (for post); the bus's own monitor guards both maps, while
 * stickyEvents has its own lock. post gathers targets under the lock from the event's class,
 * superclasses and interfaces, then delivers with no lock held. deliver picks the thread by mode,
 * and invoke drops any subscription that unregister has since switched off.
 */
package com.calrero.swift.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publish/subscribe between components. A subscriber has public one-argument methods named
 * onEvent (run on the posting thread), onEventMainThread (main thread), onEventBackgroundThread
 * (a background thread, the posting one if it is not the main thread) or onEventAsync (always a
 * new task). An event reaches the methods whose argument type is its class, a superclass or an
 * interface of it. Registering an object twice, or one without such methods, is harmless.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final String METHOD_NAME = "onEvent";
    /**
     * volatile so the double-checked creation in getDefault never hands out a half-built instance.
     */
    private static volatile EventBus defaultInstance;

    private enum ThreadMode { POSTING, MAIN, BACKGROUND, ASYNC }

    /**
     * One subscriber method. It is held in both maps and captured by queued delivery tasks.
     */
    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode mode;
        /**
         * Cleared by unregister and read by invoke, possibly on another thread, so tasks already
         * queued for a removed subscriber do nothing.
         */
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }
    }

    /**
     * Keyed by the exact parameter type of the method. post copies these lists, so a later change
     * never disturbs a running delivery.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByType =
            new HashMap<Class<?>, CopyOnWriteArrayList<Subscription>>();
    /**
     * Keyed by the subscriber's equals/hashCode. It is the sole record unregister uses to find
     * what to remove.
     */
    private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new HashMap<Object, List<Subscription>>();
    /**
     * One event per exact class; a newer postSticky of the same class replaces the older one.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<Class<?>, Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so background deliveries posted from the main thread run one at a time in
     * posting order.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each async delivery runs on an idle pooled thread or a new one, with no ordering between
     * them.
     */
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        register(subscriber, false);
    }

    /**
     * Registers and delivers at once the last sticky event of each type the subscriber takes.
     */
    public void registerSticky(Object subscriber) {
        register(subscriber, true);
    }

    private void register(Object subscriber, boolean sticky) {
        // The reflective scan runs before taking the lock, so concurrent posts are not blocked by
        // it.
        List<Subscription> found = findSubscriptions(subscriber);
        synchronized (this) {
            if (subscriptionsBySubscriber.containsKey(subscriber)) {
                // a base class and its subclass may both register the same object
                Log.w(TAG, "Subscriber " + subscriber.getClass() + " already registered");
                return;
            }
            subscriptionsBySubscriber.put(subscriber, found);
            for (Subscription s : found) {
                // modeOf only accepts one-parameter methods, so index 0 always exists.
                Class<?> type = s.method.getParameterTypes()[0];
                CopyOnWriteArrayList<Subscription> list = subscriptionsByType.get(type);
                if (list == null) {
                    list = new CopyOnWriteArrayList<Subscription>();
                    subscriptionsByType.put(type, list);
                }
                list.add(s);
            }
        }
        if (sticky) {
            for (Subscription s : found) {
                Class<?> type = s.method.getParameterTypes()[0];
                List<Object> events = new ArrayList<Object>();
                synchronized (stickyEvents) {
                    for (Map.Entry<Class<?>, Object> e : stickyEvents.entrySet()) {
                        // A method taking Object matches every kept sticky event, and one taking a
                        // superclass matches all its subclasses' events.
                        if (type.isAssignableFrom(e.getKey())) {
                            events.add(e.getValue());
                        }
                    }
                }
                for (Object event : events) {
                    // The thread check uses the registering thread, as post does for the posting
                    // thread.
                    deliver(s, event, Looper.myLooper() == Looper.getMainLooper());
                }
            }
        }
    }

    private List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> result = new ArrayList<Subscription>();
        Set<String> seen = new LinkedHashSet<String>();
        // The walk stops at the first class in a java., javax., android. or androidx. package, so
        // handlers declared there or above it are never found.
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            // Declared methods include non-public ones; modeOf filters them out.
            for (Method m : c.getDeclaredMethods()) {
                ThreadMode mode = modeOf(m);
                if (mode == null) {
                    continue;
                }
                // a method overridden in a subclass is taken once
                if (seen.add(m.getName() + ">" + m.getParameterTypes()[0].getName())) {
                    result.add(new Subscription(subscriber, m, mode));
                }
            }
        }
        return result;
    }

    private static ThreadMode modeOf(Method m) {
        String name = m.getName();
        int modifiers = m.getModifiers();
        // Bridge and synthetic methods are excluded so a generic handler is not registered a
        // second time under its erased signature.
        if (!name.startsWith(METHOD_NAME) || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                || m.isBridge() || m.isSynthetic() || m.getParameterTypes().length != 1) {
            return null;
        }
        String suffix = name.substring(METHOD_NAME.length());
        if (suffix.length() == 0) {
            return ThreadMode.POSTING;
        } else if (suffix.equals("MainThread")) {
            return ThreadMode.MAIN;
        } else if (suffix.equals("BackgroundThread")) {
            return ThreadMode.BACKGROUND;
        } else if (suffix.equals("Async")) {
            return ThreadMode.ASYNC;
        }
        // Any other suffix, e.g. "onEventFoo", means the method is not a handler.
        return null;
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> subs = subscriptionsBySubscriber.remove(subscriber);
        if (subs == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Subscription s : subs) {
            // Switched off before removal so deliveries already queued on the handler or executors
            // are skipped.
            s.active = false;
            CopyOnWriteArrayList<Subscription> list = subscriptionsByType.get(s.method.getParameterTypes()[0]);
            if (list != null) {
                list.remove(s);
            }
        }
    }

    public void post(Object event) {
        // Captured on the posting thread; deliver needs it to choose between running now and
        // handing off.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (this) {
            // A set of types, so each subscription is reached at most once per post even when
            // several of the event's types are registered.
            for (Class<?> type : typesOf(event.getClass())) {
                List<Subscription> list = subscriptionsByType.get(type);
                if (list != null) {
                    targets.addAll(list);
                }
            }
        }
        if (targets.isEmpty()) {
            Log.d(TAG, "No subscribers registered for event " + event.getClass());
        }
        // Delivery runs outside the lock, so a handler that posts, registers or unregisters does
        // so against the lock-free target list.
        for (Subscription s : targets) {
            deliver(s, event, mainThread);
        }
    }

    /**
     * Keeps the event as the last one of its class, for later registerSticky calls, and posts it.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // Stored before posting, so a registerSticky racing with this call still sees the
            // event.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Removes the event if it is the kept sticky event of its class.
     */
    public boolean removeStickyEvent(Object event) {
        synchronized (stickyEvents) {
            Class<?> type = event.getClass();
            // equals, not identity: an equal but distinct event also removes the kept one.
            if (event.equals(stickyEvents.get(type))) {
                stickyEvents.remove(type);
                return true;
            }
            return false;
        }
    }

    /**
     * Order is the class, then its interfaces (depth first), then the same for each superclass up
     * to Object.
     */
    private static Set<Class<?>> typesOf(Class<?> eventClass) {
        Set<Class<?>> types = new LinkedHashSet<Class<?>>();
        for (Class<?> c = eventClass; c != null; c = c.getSuperclass()) {
            types.add(c);
            addInterfaces(types, c.getInterfaces());
        }
        return types;
    }

    private static void addInterfaces(Set<Class<?>> types, Class<?>[] interfaces) {
        for (Class<?> i : interfaces) {
            // add returns false for an interface already seen, which stops the recursion when
            // interfaces are shared.
            if (types.add(i)) {
                addInterfaces(types, i.getInterfaces());
            }
        }
    }

    private void deliver(final Subscription s, final Object event, boolean mainThread) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                invoke(s, event);
            }
        };
        // MAIN runs inline only on the main thread, and BACKGROUND runs inline only off it. ASYNC
        // always hands off.
        switch (s.mode) {
            case MAIN:
                if (mainThread) {
                    task.run();
                } else {
                    mainHandler.post(task);
                }
                break;
            case BACKGROUND:
                if (mainThread) {
                    backgroundExecutor.execute(task);
                } else {
                    task.run();
                }
                break;
            case ASYNC:
                asyncExecutor.execute(task);
                break;
            // POSTING runs on the caller's thread, before post returns.
            default:
                task.run();
        }
    }

    private void invoke(Subscription s, Object event) {
        if (!s.active) {
            return;
        }
        try {
            // Lets a public handler declared in a non-public class be called reflectively.
            s.method.setAccessible(true);
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + s.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
