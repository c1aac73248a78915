package com.calrero.base.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays onCreate. The state holds the fragment, bundle and join point, in the order onCreate
 * packs them.
 */
public class TLogMainFunctionNearbyFragmentOnCreateClosure extends AroundClosure {
    public TLogMainFunctionNearbyFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored. A null bundle passes through the cast unchanged to
        // onCreateAroundBody.
        Object[] state = this.state;
        TLogMainFunctionNearbyFragment.onCreateAroundBody((TLogMainFunctionNearbyFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
