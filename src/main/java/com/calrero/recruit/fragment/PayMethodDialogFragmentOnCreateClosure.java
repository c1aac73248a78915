package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayMethodDialogFragmentOnCreateClosure  extends AroundClosure {

    public PayMethodDialogFragmentOnCreateClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds {fragment, bundle, join point} in the order onCreate built it. The run
        // argument is ignored.
        PayMethodDialogFragment.onCreateAroundBody((PayMethodDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
