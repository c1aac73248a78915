package com.calrero.resume.widget;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for onCreate. State order is fragment, bundle, join point, as built in onCreate.
 * It always returns null.
 */
public class CardDialogFragmentOnCreateClosure extends AroundClosure {
    public CardDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CardDialogFragment.onCreateAroundBody((CardDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
