package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Casts state[0] and state[1] into fragment and join point, ignoring args. Returns null.
 */
public class TLogMainRecommendPositionComplexFragmentOnResumeClosure extends AroundClosure{public TLogMainRecommendPositionComplexFragmentOnResumeClosure(Object[] args){super(args);}public Object run(Object[] args){Object[]state=this.state;TLogMainRecommendPositionComplexFragment thisObject=(TLogMainRecommendPositionComplexFragment)state[0];thisObject.onResumeTrace((JoinPoint)state[1]);return null;}}
