package com.calrero.recruit.fragment.publicJob;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that the page-collection aspect runs for onResume. Its state holds the fragment, then
 * the join point.
 */
public class PublishAddressFragmentOnResumeClosure
extends AroundClosure {
    public PublishAddressFragmentOnResumeClosure(Object[] objectArray) {
        super(objectArray);
    }

    @Override
    public Object run(Object[] objectArray) {
        Object[] objectArray2 = this.state;
        PublishAddressFragment.onResumeAroundBody((PublishAddressFragment)objectArray2[0], (JoinPoint)objectArray2[1]);
        return null;
    }
}
