package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure state is {fragment, joinPoint}. run ignores its argument and forwards the saved state to
 * onResumeAroundBody.
 */
public class WebViewDialogFragmentOnResumeClosure extends AroundClosure
{

    public WebViewDialogFragmentOnResumeClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] values = state;
        WebViewDialogFragment.onResumeAroundBody((WebViewDialogFragment)values[0], (JoinPoint)values[1]);
        return null;
    }
}
