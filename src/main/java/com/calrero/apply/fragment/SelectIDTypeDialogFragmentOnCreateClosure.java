package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreateBody. The state holds the fragment, Bundle and join point at indices 0, 1 and 2, in
 * the order onCreate builds them.
 */
public class SelectIDTypeDialogFragmentOnCreateClosure extends AroundClosure {
    public SelectIDTypeDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        SelectIDTypeDialogFragment.onCreateBody((SelectIDTypeDialogFragment) closureState[0], (Bundle) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
