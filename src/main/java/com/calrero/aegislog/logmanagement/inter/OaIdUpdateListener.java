/*
 * One-method callback that receives the new oaId string.
 */
package com.calrero.aegislog.logmanagement.inter;

public interface OaIdUpdateListener {

    void oaIdUpdate(String oaId);
}
