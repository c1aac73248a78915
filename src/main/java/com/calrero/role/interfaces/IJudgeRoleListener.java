/*
 * Callback pair reporting role processing success with a flag, or failure with a reason.
 */
package com.calrero.role.interfaces;

public interface IJudgeRoleListener {

    public void onRoleProcessSuccess(boolean isToMain);

    public void onRoleProcessFail(String reason);
}
