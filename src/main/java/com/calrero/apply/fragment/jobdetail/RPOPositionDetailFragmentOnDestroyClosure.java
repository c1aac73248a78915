package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onDestroy. The state holds the fragment, then the JoinPoint, in the order
 * built in onDestroy.
 */
public class RPOPositionDetailFragmentOnDestroyClosure extends AroundClosure {
    public RPOPositionDetailFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RPOPositionDetailFragment.onDestroyAroundBody((RPOPositionDetailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
