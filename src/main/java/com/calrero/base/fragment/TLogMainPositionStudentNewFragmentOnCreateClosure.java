package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as {fragment, Bundle, join point} and ignores args. A null Bundle passes through
 * the cast.
 */
public class TLogMainPositionStudentNewFragmentOnCreateClosure extends AroundClosure{public TLogMainPositionStudentNewFragmentOnCreateClosure(Object[] args){super(args);}public Object run(Object[] args){Object[]state=this.state;TLogMainPositionStudentNewFragment thisObject=(TLogMainPositionStudentNewFragment)state[0];thisObject.onCreateTrace((android.os.Bundle)state[1],(JoinPoint)state[2]);return null;}}
