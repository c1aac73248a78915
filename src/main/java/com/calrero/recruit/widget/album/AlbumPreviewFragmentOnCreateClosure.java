package com.calrero.recruit.widget.album;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreateAroundBody with state {fragment, bundle, JoinPoint}, in the order onCreate builds
 * the array.
 */
public class AlbumPreviewFragmentOnCreateClosure extends AroundClosure {
    public AlbumPreviewFragmentOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumPreviewFragment.onCreateAroundBody((AlbumPreviewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
