package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EpidemicSelectMethod$AjcClosure1 extends AroundClosure {
    public EpidemicSelectMethod$AjcClosure1( Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] ao) {
        // Indices match the {this, joinPoint} array built in onResume; ao is unused.
        EpidemicSelectMethod.onResumeAround((EpidemicSelectMethod)this.state[0],(JoinPoint)this.state[1]);
        return null;
    }
}
