package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogDiscoverFragment$AjcClosure1 extends AroundClosure
{
    public TLogDiscoverFragment$AjcClosure1(Object[] args)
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
