package com.calrero.recruit.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to execute the onResume body. state holds the fragment, then the
 * join point.
 */
public class AlbumDialogFragment$AjcClosure1 extends AroundClosure {
    public AlbumDialogFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumDialogFragment.onResume_aroundBody0((AlbumDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
