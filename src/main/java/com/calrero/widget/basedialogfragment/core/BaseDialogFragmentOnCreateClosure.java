package com.calrero.widget.basedialogfragment.core;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds {fragment, bundle, joinPoint} and forwards them to
 * BaseDialogFragment.onCreateAroundBody. The indexes must match the array built in onCreate.
 */
public class BaseDialogFragmentOnCreateClosure extends AroundClosure {

    public BaseDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseDialogFragment.onCreateAroundBody((BaseDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
