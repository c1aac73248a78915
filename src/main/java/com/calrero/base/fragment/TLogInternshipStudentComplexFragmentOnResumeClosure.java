package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogInternshipStudentComplexFragmentOnResumeClosure extends AroundClosure
{
    public TLogInternshipStudentComplexFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // args is unused; the captured state holds the fragment, then the join point. Null is
        // returned for the void onResume.
        TLogInternshipStudentComplexFragment.onResumeAroundBody((TLogInternshipStudentComplexFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
