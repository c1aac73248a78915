/*
 * Holds {fragment, joinPoint} for the onResume advice; run ignores its args, passes that state to
 * ChatVideoResumeFragment.onResumeAroundBody and returns null.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatVideoResumeOnResumeClosure extends AroundClosure {

    public ChatVideoResumeOnResumeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatVideoResumeFragment.onResumeAroundBody((ChatVideoResumeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
