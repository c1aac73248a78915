/*
 * AspectJ around closure for ReCheckSelectListFragment's onCreate: the constructor keeps the state
 * array and run unpacks it into the static onCreateAroundBody.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSelectListFragmentOnCreateClosure extends AroundClosure {
	public ReCheckSelectListFragmentOnCreateClosure(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		// The args parameter is unused; each cast below fails if onCreate packed the array in
		// another order.
		Object[] state = this.state;
		ReCheckSelectListFragment fragment = (ReCheckSelectListFragment) state[0];
		Bundle arg0 = (Bundle) state[1];
		JoinPoint joinPoint = (JoinPoint) state[2];
		ReCheckSelectListFragment.onCreateAroundBody(fragment, arg0, joinPoint);
		return null;
	}
}
