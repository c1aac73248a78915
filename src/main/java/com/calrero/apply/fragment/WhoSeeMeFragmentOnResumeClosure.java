package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure state is {fragment, joinPoint}. run passes them to onResumeAroundBody in that order.
 */
public class WhoSeeMeFragmentOnResumeClosure extends AroundClosure
{

    public WhoSeeMeFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] values = state;
        WhoSeeMeFragment.onResumeAroundBody((WhoSeeMeFragment)values[0], (JoinPoint)values[1]);
        return null;
    }
}
