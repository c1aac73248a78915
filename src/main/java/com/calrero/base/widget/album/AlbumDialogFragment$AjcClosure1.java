package com.calrero.base.widget.album;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onResume body. state holds [fragment, join point], in the order built in onResume.
 */
public class AlbumDialogFragment$AjcClosure1 extends AroundClosure {
  public AlbumDialogFragment$AjcClosure1(java.lang.Object[] args) { super(args); }
  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = (Object[]) this.state;
    AlbumDialogFragment.onResume_aroundBody0((AlbumDialogFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
