package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSuccessFragment$AjcClosure1 extends AroundClosure {
	/**
	 * Around closure for onResume. Its state holds the fragment and then the join point, matching
	 * how onResume packs them.
	 */
	public ReCheckSuccessFragment$AjcClosure1(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		ReCheckSuccessFragment ajc$this = (ReCheckSuccessFragment) state[0];
		JoinPoint ajc$aroundClosure = (JoinPoint) state[1];
		ReCheckSuccessFragment.onResume_aroundBody0(ajc$this, ajc$aroundClosure);
		return null;
	}
}
