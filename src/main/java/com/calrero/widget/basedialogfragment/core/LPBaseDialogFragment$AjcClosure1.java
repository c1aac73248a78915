package com.calrero.widget.basedialogfragment.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {fragment, bundle, joinPoint} and forwards them to
 * LPBaseDialogFragment.onCreate_aroundBody0. The indexes must match the array built in onCreate.
 */
public class LPBaseDialogFragment$AjcClosure1 extends AroundClosure {

    public LPBaseDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseDialogFragment.onCreate_aroundBody0((LPBaseDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
