/*
 * Closure that the onResume aspect runs to proceed: it unpacks fragment and join point from its
 * state and calls CardDialogFragment5.onResumeAroundBody.
 */
package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CardDialogFragment5OnResumeClosure extends AroundClosure {

    public CardDialogFragment5OnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogFragment5.onResumeAroundBody((CardDialogFragment5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
