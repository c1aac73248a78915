package com.calrero.recruit.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onResumeAroundBody with state {fragment, JoinPoint}, in the order onResume builds the
 * array.
 */
public class AlbumPreviewFragmentOnResumeClosure extends AroundClosure {
    public AlbumPreviewFragmentOnResumeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumPreviewFragment.onResumeAroundBody((AlbumPreviewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
