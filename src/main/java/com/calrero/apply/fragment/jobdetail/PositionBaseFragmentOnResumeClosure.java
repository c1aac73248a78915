package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onResume. The state holds the fragment, then the JoinPoint, as built in
 * onResume.
 */
public class PositionBaseFragmentOnResumeClosure extends AroundClosure {
    public PositionBaseFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositionBaseFragment.onResumeAroundBody((PositionBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
