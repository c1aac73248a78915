/*
 * Lets an aspect run IMActiveUserFragment's create logic: run reads the fragment, bundle and join
 * point from state indexes 0, 1 and 2 and calls onCreateAroundBody.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMActiveUserFragmentCreateClosure extends AroundClosure
{
    public IMActiveUserFragmentCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ((IMActiveUserFragment) state[0]).onCreateAroundBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
