package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayMethodDialogFragment$AjcClosure5  extends AroundClosure {

    public PayMethodDialogFragment$AjcClosure5(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, bundle, join point} in the order onCreate built it. The run
        // argument is ignored.
        PayMethodDialogFragment.onCreate_aroundBody4((PayMethodDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
