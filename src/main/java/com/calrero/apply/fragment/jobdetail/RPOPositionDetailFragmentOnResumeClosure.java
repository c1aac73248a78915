package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onResume. The state holds the fragment, then the JoinPoint, in the order
 * built in onResume.
 */
public class RPOPositionDetailFragmentOnResumeClosure extends AroundClosure {
    public RPOPositionDetailFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RPOPositionDetailFragment.onResumeAroundBody((RPOPositionDetailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
