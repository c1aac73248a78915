/*
 * Holds a FaceFragment and its JoinPoint, so the aspect handler can run the fragment's real
 * onResume body through run, which always returns null.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceFragment$AjcClosure3 extends AroundClosure {
    public FaceFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FaceFragment.onResume_aroundBody2((FaceFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
