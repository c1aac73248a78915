package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomDialogFragmentOnCreateClosure extends AroundClosure {
    public CustomDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices follow the array built in onCreate: 0 is the fragment, 1 is the saved Bundle, 2
        // is the join point.
        CustomDialogFragment.onCreateBody((CustomDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
