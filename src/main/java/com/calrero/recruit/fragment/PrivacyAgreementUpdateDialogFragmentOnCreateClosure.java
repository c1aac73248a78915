package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreementUpdateDialogFragmentOnCreateClosure extends AroundClosure { 
	public PrivacyAgreementUpdateDialogFragmentOnCreateClosure(Object[] args) { 
		super(args); 
	} 

	/**
	 * Calls onCreateAroundBody with state[0] as fragment, state[1] as bundle and state[2] as
	 * join point, the order onCreate packs them.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		PrivacyAgreementUpdateDialogFragment.onCreateAroundBody((PrivacyAgreementUpdateDialogFragment)state[0], (Bundle)state[1], (JoinPoint)state[2]);
		return null;
	}
}
