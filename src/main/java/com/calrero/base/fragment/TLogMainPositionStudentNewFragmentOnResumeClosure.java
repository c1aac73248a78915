package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as {fragment, join point} and ignores args. Returns null for the void
 * onResumeTrace.
 */
public class TLogMainPositionStudentNewFragmentOnResumeClosure extends AroundClosure{public TLogMainPositionStudentNewFragmentOnResumeClosure(Object[] args){super(args);}public Object run(Object[] args){Object[]state=this.state;TLogMainPositionStudentNewFragment thisObject=(TLogMainPositionStudentNewFragment)state[0];thisObject.onResumeTrace((JoinPoint)state[1]);return null;}}
