/*
 * Wraps PrivacyAgreementUpdateDialogFragment's onResume body as an AspectJ around closure; run
 * ignores its args and replays the state captured at construction.
 */
package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreementUpdateDialogFragmentOnResumeClosure extends AroundClosure { 
	public PrivacyAgreementUpdateDialogFragmentOnResumeClosure(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onResumeAroundBody with state[0] as fragment and state[1] as join point.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		PrivacyAgreementUpdateDialogFragment.onResumeAroundBody((PrivacyAgreementUpdateDialogFragment)state[0], (JoinPoint)state[1]);
		// Null, because the body returns nothing.
		return null;
	}
}
