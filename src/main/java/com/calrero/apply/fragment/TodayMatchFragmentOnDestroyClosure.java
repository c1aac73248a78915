package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TodayMatchFragmentOnDestroyClosure extends AroundClosure {
    public TodayMatchFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Takes the fragment and join point packed in onDestroy and runs the real destroy body.
        Object[] closureState = this.state;
        TodayMatchFragment.onDestroyAroundBody((TodayMatchFragment) closureState[0], (JoinPoint) closureState[1]);
        // onDestroy returns void, so the closure returns null.
        return null;
    }
}
