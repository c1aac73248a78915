package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onResume from state {fragment, joinPoint}, packed in that order by onResume.
 */
public class TLogLiveFragment$AjcClosure1 extends AroundClosure {
    public TLogLiveFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored. The result is null because onResume is void.
        Object[] state = this.state;
        TLogLiveFragment.onResume_aroundBody0((TLogLiveFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
