package com.calrero.recruit.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the timing aspect runs to execute the onResume body. state holds the fragment, then the
 * join point.
 */
public class AlbumDialogFragmentOnResumeClosure extends AroundClosure {
    public AlbumDialogFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumDialogFragment.onResumeAroundBody((AlbumDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
