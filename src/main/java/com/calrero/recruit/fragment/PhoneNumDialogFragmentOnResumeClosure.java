package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneNumDialogFragmentOnResumeClosure extends AroundClosure { 
	public PhoneNumDialogFragmentOnResumeClosure(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onResumeAroundBody with state[0] as fragment and state[1] as join point.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		PhoneNumDialogFragment.onResumeAroundBody((PhoneNumDialogFragment)state[0], (JoinPoint)state[1]);
		return null;
	}
}
