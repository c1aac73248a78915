package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onDestroy when the aspect proceeds; state holds the fragment, then the join point.
 */
public class ApplyListFragmentV427OnDestroyClosure extends AroundClosure {
    public ApplyListFragmentV427OnDestroyClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        ApplyListFragmentV427.onDestroyAroundBody((ApplyListFragmentV427)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
