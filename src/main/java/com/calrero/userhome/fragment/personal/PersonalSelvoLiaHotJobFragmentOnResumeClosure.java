package com.calrero.userhome.fragment.personal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the page-collection aspect. run takes the fragment and join point from state
 * and executes the onResume body.
 */
public class PersonalSelvoLiaHotJobFragmentOnResumeClosure extends AroundClosure {
	public PersonalSelvoLiaHotJobFragmentOnResumeClosure(Object[] args) {
		super(args);
	}

	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		PersonalSelvoLiaHotJobFragment.onResumeAroundBody((PersonalSelvoLiaHotJobFragment) state[0],
				(JoinPoint) state[1]);
		return null;
	}
}
