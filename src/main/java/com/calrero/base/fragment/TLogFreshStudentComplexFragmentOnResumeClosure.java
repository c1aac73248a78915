package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogFreshStudentComplexFragmentOnResumeClosure extends AroundClosure
{
    public TLogFreshStudentComplexFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // args is unused; state holds the fragment, then the join point. Returns null since
        // onResume is void.
        TLogFreshStudentComplexFragment.onResumeAroundBody((TLogFreshStudentComplexFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
