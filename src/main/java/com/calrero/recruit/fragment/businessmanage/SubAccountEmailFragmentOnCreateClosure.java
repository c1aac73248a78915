package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountEmailFragmentOnCreateClosure extends AroundClosure {
    public SubAccountEmailFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    /**
     * Unpacks {fragment, bundle, join point} in the order onCreate packed them and runs
     * onCreateBody. It always returns null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubAccountEmailFragment.onCreateBody((SubAccountEmailFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
