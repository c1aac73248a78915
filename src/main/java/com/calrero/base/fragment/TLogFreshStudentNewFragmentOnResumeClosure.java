package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogFreshStudentNewFragmentOnResumeClosure extends AroundClosure
{
    public TLogFreshStudentNewFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // args is unused; state[0] is the fragment and state[1] the join point. Null stands for
        // the void result.
        TLogFreshStudentNewFragment.onResumeAroundBody((TLogFreshStudentNewFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
