/*
 * AspectJ around-closure. Its run ignores args, takes the fragment, bundle and join point from
 * state in that order, passes them to BaseDialogFragment.onCreateBody and returns null.
 */
package com.calrero.apply.widget;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseDialogFragmentOnCreateClosure extends AroundClosure {
public BaseDialogFragmentOnCreateClosure(Object[] args) { super(args); }
@Override
public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    BaseDialogFragment fragment = (BaseDialogFragment)state[0];
     BaseDialogFragment.onCreateBody(fragment, (Bundle)state[1], (JoinPoint)state[2]);
    return null;
}}
