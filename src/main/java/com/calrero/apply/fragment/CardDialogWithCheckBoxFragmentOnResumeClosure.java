package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResumeAroundBody with the state {fragment, join point} that onResume prepared; args is
 * not used.
 */
public class CardDialogWithCheckBoxFragmentOnResumeClosure extends AroundClosure {
    public CardDialogWithCheckBoxFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogWithCheckBoxFragment.onResumeAroundBody((CardDialogWithCheckBoxFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
