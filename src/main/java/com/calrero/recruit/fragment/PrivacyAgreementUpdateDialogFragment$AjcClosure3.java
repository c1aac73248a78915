package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreementUpdateDialogFragment$AjcClosure3 extends AroundClosure { 
	public PrivacyAgreementUpdateDialogFragment$AjcClosure3(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onCreate_aroundBody2 with state[0] as fragment, state[1] as bundle and state[2] as
	 * join point, the order onCreate packs them.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		PrivacyAgreementUpdateDialogFragment.onCreate_aroundBody2((PrivacyAgreementUpdateDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
		return null;
	}
}
