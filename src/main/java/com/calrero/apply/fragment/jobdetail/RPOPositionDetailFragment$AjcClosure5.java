package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onDestroy. The state holds the fragment, then the JoinPoint, in the order
 * built in onDestroy.
 */
public class RPOPositionDetailFragment$AjcClosure5 extends AroundClosure {
    public RPOPositionDetailFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RPOPositionDetailFragment.onDestroy_aroundBody4((RPOPositionDetailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
