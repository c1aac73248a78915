/*
 * Stores the fragment and the onResume join point. When run, it unpacks them by index into
 * onResumeAroundBody and returns null, because that method returns nothing.
 */
package com.calrero.apply.student.fragment.dialogfragment;

import org.aspectj.runtime.internal.AroundClosure;

public class ATSPositionApplyDialogFragmentOnResumeClosure extends AroundClosure{

	public ATSPositionApplyDialogFragmentOnResumeClosure( Object[] state) {
		super( state );
	}


	public Object run( Object[] args ) {
		Object[] state = this.state;
		ATSPositionApplyDialogFragment.onResumeAroundBody((ATSPositionApplyDialogFragment)state[0],(org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
