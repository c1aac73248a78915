/*
 * Around closure that unpacks the state array captured at construction and calls the fragment's
 * static onCreateAroundBody. The args given to run are ignored, and it always returns null.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PublishPositionInfoSelectFragmentOnCreateClosure extends AroundClosure {
    public PublishPositionInfoSelectFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match onCreate's args: fragment, Bundle, join point.
        Object[] state = this.state;
        PublishPositionInfoSelectFragment.onCreateAroundBody((PublishPositionInfoSelectFragment) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
