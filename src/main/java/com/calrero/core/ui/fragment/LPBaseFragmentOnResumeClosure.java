package com.calrero.core.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State holds only the fragment and the join point, matching onResume's two-element array.
 */
public class LPBaseFragmentOnResumeClosure extends AroundClosure {
    public LPBaseFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseFragment.onResumeAroundBody((LPBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
