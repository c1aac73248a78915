package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onResume. state[0] is the fragment and state[1] the join point, packed in that order by
 * onResume.
 */
public class TLogMainFunctionComplexFragmentOnResumeClosure extends AroundClosure {
    public TLogMainFunctionComplexFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored and only the captured state is used. The result is null because onResume
        // is void.
        Object[] state = this.state;
        TLogMainFunctionComplexFragment.onResumeAroundBody((TLogMainFunctionComplexFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
