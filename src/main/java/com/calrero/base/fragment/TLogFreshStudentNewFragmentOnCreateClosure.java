package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogFreshStudentNewFragmentOnCreateClosure extends AroundClosure
{
    public TLogFreshStudentNewFragmentOnCreateClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // args is unused; state[0..2] are fragment, bundle and join point. A fresh creation passes
        // a null bundle.
        TLogFreshStudentNewFragment.onCreateAroundBody((TLogFreshStudentNewFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
