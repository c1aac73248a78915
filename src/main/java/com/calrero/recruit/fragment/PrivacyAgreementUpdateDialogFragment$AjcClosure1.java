package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreementUpdateDialogFragment$AjcClosure1 extends AroundClosure { 
	public PrivacyAgreementUpdateDialogFragment$AjcClosure1(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onResume_aroundBody0 with state[0] as fragment and state[1] as join point.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		PrivacyAgreementUpdateDialogFragment.onResume_aroundBody0((PrivacyAgreementUpdateDialogFragment)state[0], (JoinPoint)state[1]);
		return null;
	}
}
