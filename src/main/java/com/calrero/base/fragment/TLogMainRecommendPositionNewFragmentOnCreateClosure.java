package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainRecommendPositionNewFragmentOnCreateClosure extends AroundClosure {
    public TLogMainRecommendPositionNewFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // The args parameter is ignored; state is the array built in onCreate, with the bundle at
        // index 1. It may be null.
        Object[] state = this.state;
        TLogMainRecommendPositionNewFragment.onCreateBody((TLogMainRecommendPositionNewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
