package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSelectListFragment$AjcClosure1 extends AroundClosure {
	/**
	 * Around closure for onResume. Its state holds the fragment and then the join point, in the
	 * order that onResume packs them.
	 */
	public ReCheckSelectListFragment$AjcClosure1(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		ReCheckSelectListFragment ajc$this = (ReCheckSelectListFragment) state[0];
		JoinPoint ajc$aroundClosure = (JoinPoint) state[1];
		ReCheckSelectListFragment.onResume_aroundBody0(ajc$this, ajc$aroundClosure);
		return null;
	}
}
