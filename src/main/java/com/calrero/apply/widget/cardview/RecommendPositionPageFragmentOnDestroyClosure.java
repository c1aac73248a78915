/*
 * Around-closure that resumes the fragment's destroy: run takes the fragment from state[0] and the
 * join point from state[1] and calls onDestroyAroundBody.
 */
package com.calrero.apply.widget.cardview;

public class RecommendPositionPageFragmentOnDestroyClosure extends org.aspectj.runtime.internal.AroundClosure {
    public RecommendPositionPageFragmentOnDestroyClosure(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        java.lang.Object[] state = this.state;
        RecommendPositionPageFragment.onDestroyAroundBody(((RecommendPositionPageFragment) state[0]), (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
