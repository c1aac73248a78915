package com.calrero.apply.fragment.jobdetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onDestroy. The state holds the fragment, then the JoinPoint, as built in
 * onDestroy.
 */
public class PositionBaseFragment$AjcClosure5 extends AroundClosure {
    public PositionBaseFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositionBaseFragment.onDestroy_aroundBody4((PositionBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
