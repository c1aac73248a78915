package com.calrero.base.widget.album;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the onCreate body. state holds [fragment, bundle, join point], in the order built in
 * onCreate.
 */
public class AlbumDialogFragmentOnCreateClosure extends AroundClosure {
  public AlbumDialogFragmentOnCreateClosure(java.lang.Object[] args) { super(args); }
  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    AlbumDialogFragment.onCreateAroundBody((AlbumDialogFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
