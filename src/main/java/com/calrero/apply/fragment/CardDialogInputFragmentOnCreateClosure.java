/*
 * Closure that the onCreate aspect runs to proceed: it casts fragment, Bundle and join point out
 * of its state and calls CardDialogInputFragment.onCreateAroundBody.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CardDialogInputFragmentOnCreateClosure extends AroundClosure {

    public CardDialogInputFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogInputFragment.onCreateAroundBody((CardDialogInputFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
