package com.calrero.permission;

/**
 * Fluent request: chain permission() and callback() calls, then call start().
 */
public interface Request
{
  void start();

  Request permission(String... paramArrayOfString);

  Request permission(String[]... paramArrayOfString);

  Request callback(PermissionListener paramPermissionListener);
}
