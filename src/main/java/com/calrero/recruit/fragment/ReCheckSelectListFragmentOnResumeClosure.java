package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSelectListFragmentOnResumeClosure extends AroundClosure {
	/**
	 * Around closure for onResume. Its state holds the fragment and then the join point, in the
	 * order that onResume packs them.
	 */
	public ReCheckSelectListFragmentOnResumeClosure(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		ReCheckSelectListFragment fragment = (ReCheckSelectListFragment) state[0];
		JoinPoint joinPoint = (JoinPoint) state[1];
		ReCheckSelectListFragment.onResumeAroundBody(fragment, joinPoint);
		return null;
	}
}
