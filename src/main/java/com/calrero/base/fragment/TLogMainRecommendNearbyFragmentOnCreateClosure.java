package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Reads {fragment, Bundle, join point} from the captured state. A null Bundle casts without error.
 */
public class TLogMainRecommendNearbyFragmentOnCreateClosure extends AroundClosure{public TLogMainRecommendNearbyFragmentOnCreateClosure(Object[] args){super(args);}public Object run(Object[] args){Object[]state=this.state;TLogMainRecommendNearbyFragment thisObject=(TLogMainRecommendNearbyFragment)state[0];thisObject.onCreateTrace((android.os.Bundle)state[1],(JoinPoint)state[2]);return null;}}
