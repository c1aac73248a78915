/*
 * Wraps the fragment and its onDestroy join point as an AspectJ around closure. run unpacks both
 * from the stored state, calls FavoritePositionFragment.onDestroyBody and returns null.
 */
package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritePositionFragmentOnDestroyClosure extends AroundClosure {
    public FavoritePositionFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FavoritePositionFragment.onDestroyBody((FavoritePositionFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
