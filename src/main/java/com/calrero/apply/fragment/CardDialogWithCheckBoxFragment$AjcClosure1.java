package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResume_aroundBody0 with the state {fragment, join point} that onResume prepared; args is
 * not used.
 */
public class CardDialogWithCheckBoxFragment$AjcClosure1 extends AroundClosure {
    public CardDialogWithCheckBoxFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogWithCheckBoxFragment.onResume_aroundBody0((CardDialogWithCheckBoxFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
