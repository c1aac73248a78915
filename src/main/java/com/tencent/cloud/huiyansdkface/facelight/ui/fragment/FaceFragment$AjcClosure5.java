/*
 * Holds a FaceFragment and its JoinPoint, so an aspect handler can run the fragment's real
 * onDestroy body through run, which returns null.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceFragment$AjcClosure5 extends AroundClosure {
    public FaceFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FaceFragment.onDestroy_aroundBody4((FaceFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
