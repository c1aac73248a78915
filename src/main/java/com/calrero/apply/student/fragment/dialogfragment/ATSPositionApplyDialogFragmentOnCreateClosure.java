/*
 * Stores the fragment, its saved-state bundle and the onCreate join point. When run, it unpacks
 * them by index into onCreateAroundBody and returns null, because the wrapped method returns
 * nothing.
 */
package com.calrero.apply.student.fragment.dialogfragment;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;

public class ATSPositionApplyDialogFragmentOnCreateClosure extends AroundClosure{

	public ATSPositionApplyDialogFragmentOnCreateClosure( Object[] state) {
		super( state );
	}


	public Object run( Object[] args ) {
		Object[] state = this.state;
		ATSPositionApplyDialogFragment.onCreateAroundBody((ATSPositionApplyDialogFragment)state[0],(Bundle)state[1],(org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
