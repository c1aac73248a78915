package com.calrero.userhome.fragment.personal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the page-collection aspect. run takes the fragment and join point from state
 * and executes the onDestroy body.
 */
public class PersonalSelvoLiaHotJobFragment$AjcClosure1 extends AroundClosure {
	public PersonalSelvoLiaHotJobFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		PersonalSelvoLiaHotJobFragment.onDestroy_aroundBody0((PersonalSelvoLiaHotJobFragment) state[0],
				(JoinPoint) state[1]);
		return null;
	}
}
