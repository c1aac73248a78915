package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onResume when the aspect proceeds; state holds the fragment and join point.
 */
public class CardDialogFragment$AjcClosure1 extends AroundClosure {
    public CardDialogFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        CardDialogFragment.onResume_aroundBody0((CardDialogFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
