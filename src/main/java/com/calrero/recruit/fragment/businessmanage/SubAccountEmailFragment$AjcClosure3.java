package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubAccountEmailFragment$AjcClosure3 extends AroundClosure {
    public SubAccountEmailFragment$AjcClosure3(Object[] state) {
        super(state);
    }

    /**
     * Unpacks {fragment, bundle, join point} in the order onCreate packed them and runs
     * onCreateBody. It always returns null.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SubAccountEmailFragment.onCreateBody((SubAccountEmailFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
