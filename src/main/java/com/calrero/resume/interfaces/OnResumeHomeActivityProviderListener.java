/*
 * Single-method callback that asks its host to reload detailed resume information.
 */
package com.calrero.resume.interfaces;

public interface OnResumeHomeActivityProviderListener {
    void onReloadResDetailInfo();
}
