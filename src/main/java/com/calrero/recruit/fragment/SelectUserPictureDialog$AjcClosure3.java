package com.calrero.recruit.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectUserPictureDialog$AjcClosure3 extends AroundClosure {
	public SelectUserPictureDialog$AjcClosure3(Object[] args) { super(args); }
	/**
	 * Reads the fragment and join point in the order onResume packed them, then runs the resume
	 * body.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		SelectUserPictureDialog.onResume_aroundBody2((SelectUserPictureDialog) state[0], (JoinPoint) state[1]);
		return null;
	}
}
