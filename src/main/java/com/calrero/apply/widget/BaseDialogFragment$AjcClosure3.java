package com.calrero.apply.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseDialogFragment$AjcClosure3 extends AroundClosure {
public BaseDialogFragment$AjcClosure3(Object[] args) { super(args); }
@Override
public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = (Object[])this.state;
    BaseDialogFragment ajc$this = (BaseDialogFragment)state[0];
     BaseDialogFragment.onResumeBody(ajc$this, (JoinPoint)state[1]);
    return null;
}}
