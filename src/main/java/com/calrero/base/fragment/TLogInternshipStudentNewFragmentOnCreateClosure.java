package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onCreate. The state holds the fragment, bundle and join point, in the order onResume
 * packs them in onCreate.
 */
public class TLogInternshipStudentNewFragmentOnCreateClosure extends AroundClosure {
    public TLogInternshipStudentNewFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored. A null bundle passes through the cast unchanged to
        // onCreateAroundBody.
        Object[] state = this.state;
        TLogInternshipStudentNewFragment.onCreateAroundBody((TLogInternshipStudentNewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
