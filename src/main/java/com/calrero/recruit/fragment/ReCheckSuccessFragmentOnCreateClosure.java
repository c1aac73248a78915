/*
 * AspectJ around closure for ReCheckSuccessFragment's onCreate: run unpacks the stored state array
 * and passes it to the static onCreateAroundBody.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSuccessFragmentOnCreateClosure extends AroundClosure {
	public ReCheckSuccessFragmentOnCreateClosure(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		// Only the captured state is read; args is ignored, and a wrong packing order surfaces as
		// a ClassCastException.
		Object[] state = this.state;
		ReCheckSuccessFragment fragment = (ReCheckSuccessFragment) state[0];
		Bundle arg0 = (Bundle) state[1];
		JoinPoint joinPoint = (JoinPoint) state[2];
		ReCheckSuccessFragment.onCreateAroundBody(fragment, arg0, joinPoint);
		return null;
	}
}
