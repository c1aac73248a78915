/*
 * Single callback for a sent message.
 */
package com.calrero.recruit.view;

public interface IResumeUnReadView {

    void notifySendMessageSuccess();
}
