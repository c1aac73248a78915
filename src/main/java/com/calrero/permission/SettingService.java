/*
 * Contract with a single no-argument, no-result execute method.
 */
package com.calrero.permission;

public interface SettingService
{
  void execute();
}
