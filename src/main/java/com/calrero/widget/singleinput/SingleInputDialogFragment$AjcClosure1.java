package com.calrero.widget.singleinput;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment, bundle and join point into the onCreate body.
 */
public class SingleInputDialogFragment$AjcClosure1 extends AroundClosure {
    public SingleInputDialogFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SingleInputDialogFragment.onCreate_aroundBody0((SingleInputDialogFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        // onCreate returns nothing, so the result is null.
        return null;
    }
}
