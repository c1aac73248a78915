package com.calrero.recruit.fragment.publicJob;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that the page-collection aspect runs for onDestroy. Its state holds the fragment, then
 * the join point.
 */
public class PublishAddressFragmentOnDestroyClosure
extends AroundClosure {
    public PublishAddressFragmentOnDestroyClosure(Object[] objectArray) {
        super(objectArray);
    }

    @Override
    public Object run(Object[] objectArray) {
        Object[] objectArray2 = this.state;
        PublishAddressFragment.onDestroyAroundBody((PublishAddressFragment)objectArray2[0], (JoinPoint)objectArray2[1]);
        return null;
    }
}
