package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResume_aroundBody2 with the state {fragment, join point} that onResume prepared; the args
 * parameter is not used.
 */
public class CardDialogSingleInputFragment$AjcClosure3 extends AroundClosure {
    public CardDialogSingleInputFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogSingleInputFragment.onResume_aroundBody2((CardDialogSingleInputFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
