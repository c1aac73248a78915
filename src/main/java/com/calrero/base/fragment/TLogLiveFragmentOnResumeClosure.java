package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onResume from state {fragment, joinPoint}, packed in that order by onResume.
 */
public class TLogLiveFragmentOnResumeClosure extends AroundClosure {
    public TLogLiveFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored. The result is null because onResume is void.
        Object[] state = this.state;
        TLogLiveFragment.onResumeAroundBody((TLogLiveFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
