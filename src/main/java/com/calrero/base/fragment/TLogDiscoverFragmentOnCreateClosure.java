package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TLogDiscoverFragmentOnCreateClosure extends AroundClosure
{
    public TLogDiscoverFragmentOnCreateClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // Ignores args. The captured state is fragment, bundle, join point, and the bundle is null
        // on a fresh, unrestored creation.
        TLogDiscoverFragment.onCreateAroundBody((TLogDiscoverFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
