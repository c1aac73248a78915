package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure state is {fragment, joinPoint}. run passes them to onResume_aroundBody0 in that order.
 */
public class WhoSeeMeFragment$AjcClosure1 extends AroundClosure
{

    public WhoSeeMeFragment$AjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] values = state;
        WhoSeeMeFragment.onResume_aroundBody0((WhoSeeMeFragment)values[0], (JoinPoint)values[1]);
        return null;
    }
}
