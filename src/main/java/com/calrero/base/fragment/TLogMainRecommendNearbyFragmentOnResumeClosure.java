package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Reads {fragment, join point} from the captured state rather than from args. Returns null.
 */
public class TLogMainRecommendNearbyFragmentOnResumeClosure extends AroundClosure{public TLogMainRecommendNearbyFragmentOnResumeClosure(Object[] args){super(args);}public Object run(Object[] args){Object[]state=this.state;TLogMainRecommendNearbyFragment thisObject=(TLogMainRecommendNearbyFragment)state[0];thisObject.onResumeTrace((JoinPoint)state[1]);return null;}}
