package com.calrero.im.interview.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the page-collection aspect. Running it calls the fragment's destroy body with
 * the fragment in state[0] and the join point in state[1].
 */
public class InterviewWaitingBaseFragmentOnDestroyClosure extends AroundClosure {
    public InterviewWaitingBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InterviewWaitingBaseFragment.onDestroyAroundBody((InterviewWaitingBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
