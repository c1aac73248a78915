/*
 * Single callback for a successful sub-account invite.
 */
package com.calrero.recruit.view;

public interface ISubAccountView {
    void inviteSuccess();
}
