package com.calrero.recruit.widget.album;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onCreate_aroundBody2 with state {fragment, bundle, JoinPoint}, in the order onCreate builds
 * the array.
 */
public class AlbumPreviewFragment$AjcClosure3 extends AroundClosure {
    public AlbumPreviewFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumPreviewFragment.onCreate_aroundBody2((AlbumPreviewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
