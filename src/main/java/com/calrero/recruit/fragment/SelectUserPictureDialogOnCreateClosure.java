package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectUserPictureDialogOnCreateClosure extends AroundClosure {
	public SelectUserPictureDialogOnCreateClosure(Object[] args) { super(args); }
	/**
	 * Reads the fragment, Bundle and join point in the order onCreate packed them, then runs the
	 * create body.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		SelectUserPictureDialog.onCreateAroundBody((SelectUserPictureDialog) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
