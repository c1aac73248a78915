/*
 * Holds {fragment, bundle, joinPoint} for the onCreate advice; run ignores its args, passes that
 * state to ChatVideoResumeFragment.onCreateAroundBody and returns null.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatVideoResumeOnCreateClosure extends AroundClosure {

    public ChatVideoResumeOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatVideoResumeFragment.onCreateAroundBody((ChatVideoResumeFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
