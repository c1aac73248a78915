package com.calrero.resume.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onDestroy. state[0] is the fragment and state[1] the join point. It always
 * returns null.
 */
public class CardDialogFragmentOnDestroyClosure extends AroundClosure {
    public CardDialogFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogFragment.onDestroyAroundBody((CardDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
