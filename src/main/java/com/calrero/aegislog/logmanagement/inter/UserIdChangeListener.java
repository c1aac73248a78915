/*
 * One-method callback that receives the new userId string.
 */
package com.calrero.aegislog.logmanagement.inter;

public interface UserIdChangeListener {

    void userIdChanged(String userId);
}
