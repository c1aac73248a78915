package com.calrero.emchat.wrapper.ui.imwrap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LPIMUIConversationFragmentOnDestroyClosure extends AroundClosure {
    public LPIMUIConversationFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // The state holds the fragment at index 0 and the join point at index 1, as packed in
        // onDestroy.
        Object[] state = this.state;
        {
            LPIMUIConversationFragment fragment = (LPIMUIConversationFragment) state[0];
            fragment.onDestroyBody((JoinPoint) state[1]);
        }
        return null;

    }
}
