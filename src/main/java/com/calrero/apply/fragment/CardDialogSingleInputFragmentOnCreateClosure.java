package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreateAroundBody with the state {fragment, bundle, join point} that onCreate prepared;
 * the args parameter is not used.
 */
public class CardDialogSingleInputFragmentOnCreateClosure extends AroundClosure {
    public CardDialogSingleInputFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogSingleInputFragment.onCreateAroundBody((CardDialogSingleInputFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
