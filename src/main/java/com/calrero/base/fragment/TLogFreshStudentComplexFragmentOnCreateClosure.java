package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogFreshStudentComplexFragmentOnCreateClosure extends AroundClosure
{
    public TLogFreshStudentComplexFragmentOnCreateClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // args is unused; state holds fragment, bundle, join point. The bundle is null when
        // nothing was saved.
        TLogFreshStudentComplexFragment.onCreateAroundBody((TLogFreshStudentComplexFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
