package com.calrero.widget.basedialogfragment.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {fragment, bundle, joinPoint} and forwards them to
 * LPBaseDialogFragment.onCreateAroundBody. The indexes must match the array built in onCreate.
 */
public class LPBaseDialogFragmentOnCreateClosure extends AroundClosure {

    public LPBaseDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LPBaseDialogFragment.onCreateAroundBody((LPBaseDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
