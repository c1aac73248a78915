/*
 * Holds the fragment and join point from PageFragment.onDestroy and, when run, passes them to
 * PageFragment.onDestroyAround.
 */
package com.calrero.live.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PageFragmentOnDestroyClosure extends AroundClosure {
    public PageFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PageFragment.onDestroyAround((PageFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
