package com.calrero.recruit.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckSuccessFragment$AjcClosure3 extends AroundClosure {
	public ReCheckSuccessFragment$AjcClosure3(java.lang.Object[] args) { super(args); }
	@Override
	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		ReCheckSuccessFragment ajc$this = (ReCheckSuccessFragment) state[0];
		Bundle arg0 = (Bundle) state[1];
		JoinPoint ajc$aroundClosure = (JoinPoint) state[2];
		ReCheckSuccessFragment.onCreate_aroundBody2(ajc$this, arg0, ajc$aroundClosure);
		return null;
	}
}
