package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogMainRecommendPositionNewFragmentOnResumeClosure extends AroundClosure {
    public TLogMainRecommendPositionNewFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // The args parameter is ignored; state is the array built in onResume. Null is returned
        // because onResume is void.
        Object[] state = this.state;
        TLogMainRecommendPositionNewFragment.onResumeBody((TLogMainRecommendPositionNewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
