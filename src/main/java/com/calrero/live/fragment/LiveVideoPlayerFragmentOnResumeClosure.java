/*
 * Closure passed to the page-timing aspect by LiveVideoPlayerFragment.onResume; its state holds
 * the fragment and join point, and run forwards them to onResumeAroundBody.
 */
package com.calrero.live.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveVideoPlayerFragmentOnResumeClosure extends AroundClosure {

    public LiveVideoPlayerFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveVideoPlayerFragment.onResumeAroundBody(
                (LiveVideoPlayerFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
