package com.calrero.recruit.fragment.publicJob;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that the aspect runs for onCreate. Its state holds the fragment, the saved bundle and
 * the join point, in the order onCreate packs them.
 */
public class PublishAddressFragmentOnCreateClosure
extends AroundClosure {
    public PublishAddressFragmentOnCreateClosure(Object[] objectArray) {
        super(objectArray);
    }

    @Override
    public Object run(Object[] objectArray) {
        Object[] objectArray2 = this.state;
        PublishAddressFragment.onCreateAroundBody((PublishAddressFragment)objectArray2[0], (Bundle)objectArray2[1], (JoinPoint)objectArray2[2]);
        return null;
    }
}
