package com.calrero.resume.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onResume. state[0] is the fragment and state[1] the join point. It always
 * returns null.
 */
public class CardDialogFragmentOnResumeClosure extends AroundClosure {
    public CardDialogFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogFragment.onResumeAroundBody((CardDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
