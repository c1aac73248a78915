package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onResume when the aspect proceeds; state holds the fragment and join point.
 */
public class CardDialogFragmentOnResumeClosure extends AroundClosure {
    public CardDialogFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        CardDialogFragment.onResumeAroundBody((CardDialogFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
