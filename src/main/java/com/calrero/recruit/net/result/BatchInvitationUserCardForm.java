/*
 * A UserCardForm with an isSelection flag that starts true on each new instance.
 */
package com.calrero.recruit.net.result;

public class BatchInvitationUserCardForm extends UserCardForm {

    public boolean isSelection = true;
}
