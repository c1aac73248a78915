/*
 * Closure that the aspect proceeds through to run LifecycleFragment's real onDestroy work.
 */
package com.calrero.recruit.base.framework;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the fragment and then the join point, while run's own args are
        // ignored and null is returned.
        Object[] state = this.state;
        LifecycleFragment fragment = (LifecycleFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        fragment.runOnDestroy(joinPoint);
        return null;
    }
}
