package com.calrero.core.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State holds only the fragment and the join point, matching onResume's two-element array.
 */
public class LPBaseFragment$AjcClosure5 extends AroundClosure {
    public LPBaseFragment$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseFragment.onResume_aroundBody4((LPBaseFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
