/*
 * AspectJ around-closure that carries the fragment and its JoinPoint, and runs the real teardown.
 */
package com.calrero.resume.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileInfoFragmentDestroyClosure extends AroundClosure {
    public FileInfoFragmentDestroyClosure(Object[] args) {
        super(args);
    }
    /**
     * Reads state in the order onDestroy packed it: fragment first, then JoinPoint.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        FileInfoFragment.onDestroyAround((FileInfoFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
