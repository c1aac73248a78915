/*
 * Headless framework fragment that passes its own create and destroy events on to the
 * ActivityLifecycle callbacks registered on it. onCreate and onDestroy each wrap the real work in
 * a closure and hand it to FragmentCreateTimeAop, together with a join point built from static
 * parts that the class initializer prepares. The work in runOnCreate or runOnDestroy runs only
 * when the aspect proceeds through that closure.
 */
package com.calrero.recruit.base.framework;

import android.app.Fragment;
import android.os.Bundle;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;

import org.aspectj.lang.JoinPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Framework-fragment counterpart of SupportLifecycleFragment, forwarding create and destroy to each
 * ActivityLifecycle set on it.
 */
public class LifecycleFragment extends Fragment {

    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    /**
     * Each loop over this copy-on-write list walks a snapshot, so a callback added during dispatch
     * is not called in that pass.
     */
    private final List<ActivityLifecycle> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    static {
        initJoinPoints();
    }

    /**
     * Builds the signatures for onCreate(Bundle) and onDestroy() that the runtime join points
     * refer to.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LifecycleFragment.java",
                LifecycleFragment.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.base.framework.LifecycleFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 20);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.base.framework.LifecycleFragment", "", "",
                        "", "void"), 28);
    }

    void runOnCreate(Bundle savedInstanceState, JoinPoint joinPoint) {
        // The framework requires this super call and throws if it is skipped.
        super.onCreate(savedInstanceState);
        for (ActivityLifecycle callbacks : lifecycleCallbacks) {
            callbacks.onActivityCreated(getActivity(), savedInstanceState);
        }
    }

    /**
     * Runs through the page-collection aspect, which invokes {@link #runOnCreate} via the closure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match what OnCreateClosure reads: fragment, then bundle, then join point.
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimes(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    void runOnDestroy(JoinPoint joinPoint) {
        // super.onDestroy runs before the callbacks, so each onActivityDestroyed sees the fragment
        // already destroyed, and BasePresenter's callback then calls dropView.
        super.onDestroy();
        for (ActivityLifecycle callbacks : lifecycleCallbacks) {
            callbacks.onActivityDestroyed(getActivity());
        }
    }

    /**
     * Runs through the page-collection aspect, which invokes {@link #runOnDestroy} via the closure.
     */
    @Override
    public void onDestroy() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onDestroyPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match what OnDestroyClosure reads: fragment, then join point.
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroy(new OnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    public LifecycleFragment setLifecycleCallbacks(ActivityLifecycle lifecycleCallbacks) {
        // Duplicates are detected with equals, so the same callback object is registered only
        // once, and returning this allows chaining inside add.
        if (!this.lifecycleCallbacks.contains(lifecycleCallbacks)) {
            this.lifecycleCallbacks.add(lifecycleCallbacks);
        }
        return this;
    }

}
