/*
 * Lets the resume aspect run MarketCommentDialogFragment's real onResume body, using the fragment
 * and join point saved when the closure was built.
 */
package com.calrero.apply.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarketCommentDialogFragmentOnResumeClosure extends AroundClosure {
    public MarketCommentDialogFragmentOnResumeClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // Uses the captured array [fragment, JoinPoint]. Its order must match
        // MarketCommentDialogFragment.onResume.
        Object[] state = this.state;
        MarketCommentDialogFragment.onResumeAroundBody((MarketCommentDialogFragment)state[0], (JoinPoint)state[1]);
        // Returns null because the wrapped body has nothing to return.
        return null;
    }
}
