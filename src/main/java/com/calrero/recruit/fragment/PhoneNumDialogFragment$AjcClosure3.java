package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneNumDialogFragment$AjcClosure3 extends AroundClosure { 
	public PhoneNumDialogFragment$AjcClosure3(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onResume_aroundBody2 with state[0] as fragment and state[1] as join point.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		PhoneNumDialogFragment.onResume_aroundBody2((PhoneNumDialogFragment)state[0], (JoinPoint)state[1]);
		return null;
	}
}
