package com.calrero.userhome.fragment.personal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the page-collection aspect. run takes the fragment and join point from state
 * and executes the onDestroy body.
 */
public class PersonalSelvoLiaHotJobFragmentOnDestroyClosure extends AroundClosure {
	public PersonalSelvoLiaHotJobFragmentOnDestroyClosure(Object[] args) {
		super(args);
	}

	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		PersonalSelvoLiaHotJobFragment.onDestroyAroundBody((PersonalSelvoLiaHotJobFragment) state[0],
				(JoinPoint) state[1]);
		return null;
	}
}
