package com.calrero.recruit.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResume_aroundBody0 with state {fragment, JoinPoint}, in the order onResume builds the
 * array.
 */
public class AlbumPreviewFragment$AjcClosure1 extends AroundClosure {
    public AlbumPreviewFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumPreviewFragment.onResume_aroundBody0((AlbumPreviewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
