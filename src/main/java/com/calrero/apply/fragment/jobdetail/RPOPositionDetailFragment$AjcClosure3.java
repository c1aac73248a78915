package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onResume. The state holds the fragment, then the JoinPoint, in the order
 * built in onResume.
 */
public class RPOPositionDetailFragment$AjcClosure3 extends AroundClosure {
    public RPOPositionDetailFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RPOPositionDetailFragment.onResume_aroundBody2((RPOPositionDetailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
