package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSuccessFragmentOnResumeClosure extends AroundClosure {
	/**
	 * Around closure for onResume. Its state holds the fragment and then the join point, matching
	 * how onResume packs them.
	 */
	public ReCheckSuccessFragmentOnResumeClosure(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		ReCheckSuccessFragment fragment = (ReCheckSuccessFragment) state[0];
		JoinPoint joinPoint = (JoinPoint) state[1];
		ReCheckSuccessFragment.onResumeAroundBody(fragment, joinPoint);
		return null;
	}
}
