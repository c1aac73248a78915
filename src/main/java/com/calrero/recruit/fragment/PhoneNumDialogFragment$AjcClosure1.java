package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneNumDialogFragment$AjcClosure1 extends AroundClosure { 
	public PhoneNumDialogFragment$AjcClosure1(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onCreate_aroundBody0 with state[0] as fragment, state[1] as bundle and state[2] as
	 * join point.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		PhoneNumDialogFragment.onCreate_aroundBody0((PhoneNumDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
		return null;
	}
}
