package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectUserPictureDialog$AjcClosure1 extends AroundClosure {
	public SelectUserPictureDialog$AjcClosure1(Object[] args) { super(args); }
	/**
	 * Reads the fragment, Bundle and join point in the order onCreate packed them, then runs the
	 * create body.
	 */
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		SelectUserPictureDialog.onCreate_aroundBody0((SelectUserPictureDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
