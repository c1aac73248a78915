/*
 * Wraps a pending onResume: run reads the fragment and join point from state slots 0 and 1 and
 * calls onResumeBody. It ignores args and returns null.
 */
package com.calrero.recruit.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthEmailDialogFragmentOnResumeClosure extends AroundClosure {
    public AuthEmailDialogFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AuthEmailDialogFragment.onResumeBody((AuthEmailDialogFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
