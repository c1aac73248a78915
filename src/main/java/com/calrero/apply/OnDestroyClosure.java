/*
 * Around closure for onDestroy whose two-slot state holds the fragment and then the join point;
 * run passes them to performOnDestroy.
 */
package com.calrero.apply;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BaseFragment baseFragment = (BaseFragment) this.state[0];
        JoinPoint aroundClosure = (JoinPoint) this.state[1];
        BaseFragment.performOnDestroy(baseFragment, aroundClosure);
        return null;
    }
}
