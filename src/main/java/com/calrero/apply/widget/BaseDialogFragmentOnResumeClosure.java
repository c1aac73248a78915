/*
 * AspectJ around-closure. Its run ignores args, takes the fragment and then the join point from
 * state, passes them to BaseDialogFragment.onResumeBody and returns null.
 */
package com.calrero.apply.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseDialogFragmentOnResumeClosure extends AroundClosure {
public BaseDialogFragmentOnResumeClosure(Object[] args) { super(args); }
@Override
public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    BaseDialogFragment fragment = (BaseDialogFragment)state[0];
     BaseDialogFragment.onResumeBody(fragment, (JoinPoint)state[1]);
    return null;
}}
