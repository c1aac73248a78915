/*
 * Launches activities, with or without a request code, and supplies the Context to use.
 */
package com.calrero.permission.target;

import android.content.Context;
import android.content.Intent;

public interface Target
{
  void startActivityForResult(Intent intent, int requestCode);

  void startActivity(Intent intent);

  Context getContext();
}
