package com.calrero.widget.basedialogfragment.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {fragment, bundle, joinPoint} and forwards them to
 * BaseDialogFragment.onCreate_aroundBody0. The indexes must match the array built in onCreate.
 */
public class BaseDialogFragment$AjcClosure1 extends AroundClosure {

    public BaseDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseDialogFragment.onCreate_aroundBody0((BaseDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
