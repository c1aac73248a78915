/*
 * Carries the state array built in PageFragment.onCreate (fragment, bundle, join point) and, when
 * run, passes it to PageFragment.onCreateAround.
 */
package com.calrero.live.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PageFragmentOnCreateClosure extends AroundClosure {
    public PageFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PageFragment.onCreateAround((PageFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
