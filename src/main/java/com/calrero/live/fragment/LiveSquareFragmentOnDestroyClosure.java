/*
 * AspectJ around closure for LiveSquareFragment's onDestroy: run passes state[0] as the fragment
 * and state[1] as the join point to onDestroyAroundBody, then returns null.
 */
package com.calrero.live.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveSquareFragmentOnDestroyClosure extends AroundClosure {
    
    public LiveSquareFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveSquareFragment.onDestroyAroundBody((LiveSquareFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
