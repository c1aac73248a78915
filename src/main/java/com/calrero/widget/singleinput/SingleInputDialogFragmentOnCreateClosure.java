package com.calrero.widget.singleinput;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment, bundle and join point into the onCreate body.
 */
public class SingleInputDialogFragmentOnCreateClosure extends AroundClosure {
    public SingleInputDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SingleInputDialogFragment.onCreateAroundBody((SingleInputDialogFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        // onCreate returns nothing, so the result is null.
        return null;
    }
}
