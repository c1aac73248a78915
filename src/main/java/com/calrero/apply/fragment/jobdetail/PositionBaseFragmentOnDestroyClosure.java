package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onDestroy. The state holds the fragment, then the JoinPoint, as built in
 * onDestroy.
 */
public class PositionBaseFragmentOnDestroyClosure extends AroundClosure {
    public PositionBaseFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositionBaseFragment.onDestroyAroundBody((PositionBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
