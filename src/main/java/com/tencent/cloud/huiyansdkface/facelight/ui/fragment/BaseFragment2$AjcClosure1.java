/*
 * Holds a BaseFragment2 and its JoinPoint in that order, so an aspect handler can run the
 * fragment's real onResume body by calling run, which unpacks the stored state.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment2$AjcClosure1 extends AroundClosure {
    public BaseFragment2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseFragment2.onResume_aroundBody0((BaseFragment2)state[0], (JoinPoint)state[1]);
        return null;
    }
}
