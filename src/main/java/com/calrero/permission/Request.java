/*
 * Chainable permission request: add permissions and a callback, then call start.
 */
package com.calrero.permission;

public interface Request
{
  void start();

  Request permission(String... permissions);

  Request permission(String[]... permissions);

  Request callback(PermissionListener callback);
}
