package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarketCommentDialogFragmentOnCreateClosure extends AroundClosure {
    public MarketCommentDialogFragmentOnCreateClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // Ignores the run argument and uses the array captured at construction: [fragment, Bundle,
        // JoinPoint].
        Object[] state = this.state;
        MarketCommentDialogFragment.onCreateAroundBody((MarketCommentDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        // Returns null because the wrapped onCreate body is void.
        return null;
    }
}
