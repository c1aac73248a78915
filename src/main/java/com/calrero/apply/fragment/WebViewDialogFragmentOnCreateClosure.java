package com.calrero.apply.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure state is {fragment, bundle, joinPoint}. These indices must match the array built in
 * onCreate, or the casts fail.
 */
public class WebViewDialogFragmentOnCreateClosure extends AroundClosure
{

    public WebViewDialogFragmentOnCreateClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] values = state;
        WebViewDialogFragment.onCreateAroundBody((WebViewDialogFragment)values[0], (Bundle)values[1],
                (JoinPoint)values[2]);
        return null;
    }
}
