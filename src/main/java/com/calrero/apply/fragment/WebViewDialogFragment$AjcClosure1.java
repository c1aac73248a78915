package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure state is {fragment, joinPoint}. run ignores its argument and forwards the saved state to
 * onResume_aroundBody0.
 */
public class WebViewDialogFragment$AjcClosure1 extends AroundClosure
{

    public WebViewDialogFragment$AjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] values = state;
        WebViewDialogFragment.onResume_aroundBody0((WebViewDialogFragment)values[0], (JoinPoint)values[1]);
        return null;
    }
}
