package com.calrero.im.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onDestroy_aroundBody2. state holds the fragment, then the join point.
 */
public class CommonWordsQuickReplyDialogFragment$AjcClosure3 extends AroundClosure {
  public CommonWordsQuickReplyDialogFragment$AjcClosure3(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommonWordsQuickReplyDialogFragment.onDestroy_aroundBody2((CommonWordsQuickReplyDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
