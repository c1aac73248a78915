package com.calrero.live.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveSquareFragment$AjcClosure1 extends AroundClosure {
    
    public LiveSquareFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveSquareFragment.onDestroy_aroundBody0((LiveSquareFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
