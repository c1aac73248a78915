package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResumeAroundBody with the state {fragment, join point} that onResume prepared; the args
 * parameter is not used.
 */
public class CardDialogSingleInputFragmentOnResumeClosure extends AroundClosure {
    public CardDialogSingleInputFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogSingleInputFragment.onResumeAroundBody((CardDialogSingleInputFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
