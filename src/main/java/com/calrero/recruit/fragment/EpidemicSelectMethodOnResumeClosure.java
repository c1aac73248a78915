package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EpidemicSelectMethodOnResumeClosure extends AroundClosure {
    public EpidemicSelectMethodOnResumeClosure( Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] ao) {
        // Indices match the {this, joinPoint} array built in onResume; ao is unused.
        EpidemicSelectMethod.onResumeAround((EpidemicSelectMethod)this.state[0],(JoinPoint)this.state[1]);
        return null;
    }
}
