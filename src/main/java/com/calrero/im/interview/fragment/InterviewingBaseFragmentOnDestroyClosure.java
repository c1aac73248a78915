package com.calrero.im.interview.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure passed to the page-collection aspect. run calls the fragment's destroy body, with
 * state[0] as the fragment and state[1] as the join point.
 */
public class InterviewingBaseFragmentOnDestroyClosure extends AroundClosure {
    public InterviewingBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InterviewingBaseFragment.onDestroyAroundBody((InterviewingBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
