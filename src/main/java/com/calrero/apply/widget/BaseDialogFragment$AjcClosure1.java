package com.calrero.apply.widget;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseDialogFragment$AjcClosure1 extends AroundClosure {
public BaseDialogFragment$AjcClosure1(Object[] args) { super(args); }
@Override
public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = (Object[])this.state;
    BaseDialogFragment ajc$this = (BaseDialogFragment)state[0];
     BaseDialogFragment.onCreateBody(ajc$this, (Bundle)state[1], (JoinPoint)state[2]);
    return null;
}}
