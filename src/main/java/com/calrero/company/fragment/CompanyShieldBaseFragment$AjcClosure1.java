package com.calrero.company.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyShieldBaseFragment$AjcClosure1 extends AroundClosure {
  public CompanyShieldBaseFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override public Object run(Object[] args) {
    // Same array as built in onDestroy: index 0 is the fragment, index 1 the join point. The order
    // must match.
    Object[] state = (Object[]) this.state;
    CompanyShieldBaseFragment.onDestroy_aroundBody0((CompanyShieldBaseFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
