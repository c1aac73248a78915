package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EpidemicSelectMethodOnCreateClosure extends AroundClosure {
    public EpidemicSelectMethodOnCreateClosure( Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] ao) {
        // Indices match the {this, arg0, joinPoint} array built in onCreate; ao is unused.
        EpidemicSelectMethod.onCreateAround((EpidemicSelectMethod)this.state[0],(Bundle) this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
