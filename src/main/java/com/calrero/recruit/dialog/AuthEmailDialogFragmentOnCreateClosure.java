/*
 * Wraps a pending onCreate: run reads the fragment, Bundle and join point from state slots 0 to 2
 * and calls onCreateBody. It ignores args and returns null.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthEmailDialogFragmentOnCreateClosure extends AroundClosure {
    public AuthEmailDialogFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AuthEmailDialogFragment.onCreateBody((AuthEmailDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
