package com.calrero.resume.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onDestroy. state[0] is the fragment and state[1] the join point. It always
 * returns null.
 */
public class CardDialogFragment$AjcClosure1 extends AroundClosure {
    public CardDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogFragment.onDestroy_aroundBody0((CardDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
