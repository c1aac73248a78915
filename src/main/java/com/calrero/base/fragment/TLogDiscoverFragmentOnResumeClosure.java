package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogDiscoverFragmentOnResumeClosure extends AroundClosure
{
    public TLogDiscoverFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // Ignores args and reads the captured state: the fragment, then the join point. Null
        // stands for the void result.
        TLogDiscoverFragment.onResumeAroundBody((TLogDiscoverFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
