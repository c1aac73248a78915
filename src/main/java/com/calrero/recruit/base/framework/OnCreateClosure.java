/*
 * Closure that the aspect proceeds through to run LifecycleFragment's real onCreate work.
 */
package com.calrero.recruit.base.framework;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state array given at construction rather than run's args, in the order
        // fragment, bundle, join point.
        Object[] state = this.state;
        LifecycleFragment fragment = (LifecycleFragment) state[0];
        Bundle bundle = (Bundle) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        fragment.runOnCreate(bundle,joinPoint);
        return null;
    }
}
