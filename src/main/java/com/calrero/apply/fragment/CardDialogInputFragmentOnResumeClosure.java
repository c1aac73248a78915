/*
 * Closure that the onResume aspect runs to proceed: it casts fragment and join point out of its
 * state and calls CardDialogInputFragment.onResumeAroundBody.
 */
package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CardDialogInputFragmentOnResumeClosure extends AroundClosure {

    public CardDialogInputFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogInputFragment.onResumeAroundBody((CardDialogInputFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
