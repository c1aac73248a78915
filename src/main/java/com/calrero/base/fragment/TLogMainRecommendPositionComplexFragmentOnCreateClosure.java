package com.calrero.base.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Casts state in the order {fragment, Bundle, join point}, ignoring args. A null Bundle passes the
 * cast.
 */
public class TLogMainRecommendPositionComplexFragmentOnCreateClosure extends AroundClosure{public TLogMainRecommendPositionComplexFragmentOnCreateClosure(Object[] args){super(args);}public Object run(Object[] args){Object[]state=this.state;TLogMainRecommendPositionComplexFragment thisObject=(TLogMainRecommendPositionComplexFragment)state[0];thisObject.onCreateTrace((android.os.Bundle)state[1],(JoinPoint)state[2]);return null;}}
