package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreate_aroundBody0 with the state {fragment, bundle, join point} that onCreate prepared;
 * the args parameter is not used.
 */
public class CardDialogSingleInputFragment$AjcClosure1 extends AroundClosure {
    public CardDialogSingleInputFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogSingleInputFragment.onCreate_aroundBody0((CardDialogSingleInputFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
