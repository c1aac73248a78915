package com.calrero.company.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyShieldBaseFragmentOnDestroyClosure extends AroundClosure {
  public CompanyShieldBaseFragmentOnDestroyClosure(Object[] args) {
    super(args);
  }

  @Override public Object run(Object[] args) {
    // Same array as built in onDestroy: index 0 is the fragment, index 1 the join point. The order
    // must match.
    Object[] state = this.state;
    CompanyShieldBaseFragment.onDestroyAroundBody((CompanyShieldBaseFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
