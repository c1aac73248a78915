package com.calrero.recruit.widget.album;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the onCreate body. state holds the fragment, the Bundle and the join point, in that
 * order.
 */
public class AlbumDialogFragmentOnCreateClosure extends AroundClosure {
    public AlbumDialogFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumDialogFragment.onCreateAroundBody((AlbumDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
