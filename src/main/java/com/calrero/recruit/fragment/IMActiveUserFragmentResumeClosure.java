/*
 * Lets an aspect run IMActiveUserFragment's resume logic: run reads the fragment and join point
 * from state indexes 0 and 1 and calls onResumeAroundBody.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IMActiveUserFragmentResumeClosure extends AroundClosure
{
    public IMActiveUserFragmentResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ((IMActiveUserFragment) state[0]).onResumeAroundBody((JoinPoint) state[1]);
        return null;
    }
}
