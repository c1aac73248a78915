package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogInternshipStudentComplexFragmentOnCreateClosure extends AroundClosure
{
    public TLogInternshipStudentComplexFragmentOnCreateClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // args is unused; the captured state is fragment, bundle, join point. The bundle is null
        // on a fresh creation.
        TLogInternshipStudentComplexFragment.onCreateAroundBody((TLogInternshipStudentComplexFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
