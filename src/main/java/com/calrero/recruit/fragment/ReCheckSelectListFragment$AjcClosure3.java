package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSelectListFragment$AjcClosure3 extends AroundClosure {
	public ReCheckSelectListFragment$AjcClosure3(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		ReCheckSelectListFragment ajc$this = (ReCheckSelectListFragment) state[0];
		Bundle arg0 = (Bundle) state[1];
		JoinPoint ajc$aroundClosure = (JoinPoint) state[2];
		ReCheckSelectListFragment.onCreate_aroundBody2(ajc$this, arg0, ajc$aroundClosure);
		return null;
	}
}
