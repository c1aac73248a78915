package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the real onCreate when the aspect proceeds; state holds the fragment, saved bundle and join
 * point.
 */
public class CardDialogFragmentOnCreateClosure extends AroundClosure {
    public CardDialogFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        CardDialogFragment.onCreateAroundBody((CardDialogFragment)this.state[0], (Bundle)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
