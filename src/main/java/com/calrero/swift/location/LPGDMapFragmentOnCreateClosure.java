package com.calrero.swift.location;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the onCreate arguments; run reads them by index, so the order must match the array built
 * in onCreate.
 */
public class LPGDMapFragmentOnCreateClosure extends AroundClosure {
    public LPGDMapFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LPGDMapFragment.onCreateAroundBody((LPGDMapFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
